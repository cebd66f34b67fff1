/*
 * Lists six player states: Initial, Paused, Play, Stalled, Playing and Finished.
 */
package com.bitmovin.player.state;

public enum PlayerState2 {
    Initial,
    Paused,
    Play,
    Stalled,
    Playing,
    Finished
}
