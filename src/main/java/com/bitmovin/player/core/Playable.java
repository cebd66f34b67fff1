/*
 * Marks a Startable as playable without adding methods.
 */
package com.bitmovin.player.core;

public interface Playable extends Startable {

}
