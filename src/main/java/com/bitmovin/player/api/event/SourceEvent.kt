package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent

/**
 * Events about the loaded source.
 */
sealed class SourceEvent : Event {

    /**
     * Loading of a source started.
     */
    class Load : SourceEvent()

    /**
     * The source could not be loaded or played; [message] is the localized text for [code].
     */
    class Error(
        override val code: SourceErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : SourceEvent(), ErrorEvent

    class Warning(
        override val code: SourceWarningCode,
        override val message: String,
    ) : SourceEvent(), WarningEvent
}
