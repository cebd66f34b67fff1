package com.bitmovin.player.event

/**
 * Type of the private (player-internal) subscriptions an [EventEmitter2] is declared with. Nothing
 * in this build subscribes privately.
 */
internal interface EventListener2
