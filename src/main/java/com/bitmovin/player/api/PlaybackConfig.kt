package com.bitmovin.player.api

/**
 * Codec lists are in order of preference; a source's own lists replace them.
 */
class PlaybackConfig(
    var isTunneledPlaybackEnabled: Boolean = false,
    var videoCodecPriority: List<String> = emptyList(),
    var audioCodecPriority: List<String> = emptyList(),
)
