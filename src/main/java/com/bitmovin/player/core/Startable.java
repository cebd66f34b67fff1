/*
 * Declares start and stop, plus isRunning to report the running state.
 */
package com.bitmovin.player.core;

public interface Startable {

    boolean isRunning();

    void start();

    void stop();
}
