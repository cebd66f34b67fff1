/*
 * Declares three source callbacks: onPrepared, onFinished and onReleased.
 */
package com.bitmovin.player.core;

public interface SourceListener {
    void onFinished();

    void onPrepared();

    void onReleased();
}
