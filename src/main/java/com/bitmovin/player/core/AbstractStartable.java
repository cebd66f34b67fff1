/*
 * Keeps a running flag that start sets and stop clears, and isRunning reports that flag.
 */
package com.bitmovin.player.core;

public abstract class AbstractStartable implements Startable {

    private boolean started;

    @Override
    public final boolean isRunning() {
        return started;
    }

    /**
     * A subclass that overrides start or stop should call super; otherwise isRunning, which is
     * final, will not reflect the change.
     */
    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }
}
