package com.bitmovin.player.api.event

/**
 * Base type of everything the player emits to the listeners registered with `on`.
 */
interface Event
