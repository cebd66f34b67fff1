/*
 * Lists three connection states: Disconnected, Connecting and Connected.
 */
package com.bitmovin.player.state;

public enum ConnectionState {
    Disconnected,
    Connecting,
    Connected
}
