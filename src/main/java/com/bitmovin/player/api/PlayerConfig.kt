package com.bitmovin.player.api

import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.ui.StyleConfig

/**
 * Everything a player is created with. [key] is the licence key sent with the licence request.
 */
class PlayerConfig {
    var key: String = ""
    var styleConfig: StyleConfig = StyleConfig()
    var adaptationConfig: AdaptationConfig = AdaptationConfig()
    var licensingConfig: LicensingConfig = LicensingConfig()
    var playbackConfig: PlaybackConfig = PlaybackConfig()
    var liveConfig: LiveConfig = LiveConfig()
}
