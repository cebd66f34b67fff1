package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.event.data.LicenseData

/**
 * Events about the player as a whole.
 */
sealed class PlayerEvent : Event {

    /**
     * A player error; [message] is the localized text for [code].
     */
    class Error(
        override val code: PlayerErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : PlayerEvent(), ErrorEvent

    class Warning(
        override val code: PlayerWarningCode,
        override val message: String,
    ) : PlayerEvent(), WarningEvent

    /**
     * The licence was granted.
     */
    class LicenseValidated(val data: LicenseData) : PlayerEvent()

    /**
     * The loaded source can start playing.
     */
    class Ready : PlayerEvent()

    /**
     * Playback was requested.
     */
    class Play : PlayerEvent()

    /**
     * Video is actually playing.
     */
    class Playing : PlayerEvent()

    class Paused : PlayerEvent()

    /**
     * Playback reached the end of the source.
     */
    class PlaybackFinished : PlayerEvent()
}
