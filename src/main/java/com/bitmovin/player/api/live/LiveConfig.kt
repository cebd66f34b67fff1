package com.bitmovin.player.api.live

/**
 * [minTimeShiftBufferDepth]: in seconds.
 */
class LiveConfig(var minTimeShiftBufferDepth: Double = 30.0)
