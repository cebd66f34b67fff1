/*
 * Declares the single dispose call that implementing components receive.
 */
package com.bitmovin.player.core;

public interface Disposable {
    void dispose();
}
