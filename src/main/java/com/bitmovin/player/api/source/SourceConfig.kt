package com.bitmovin.player.api.source

import com.bitmovin.player.api.vr.VrConfig

/**
 * A source to load: its [url] and streaming [type]. The codec lists, when set, replace the
 * player's.
 */
class SourceConfig(val url: String, val type: SourceType) {
    var vrConfig: VrConfig = VrConfig()
    var videoCodecPriority: List<String>? = null
    var audioCodecPriority: List<String>? = null
}
