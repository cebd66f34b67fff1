package com.bitmovin.player.config.exception

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

/**
 * An exception representing that a given event was a fatal error.
 */
internal sealed class EventException : RuntimeException() {
    /**
     * Wraps the error event itself, so the catcher gets code and message.
     */
    class PlayerErrorException(val errorEvent: PlayerEvent.Error) : EventException()
    class SourceErrorException(val errorEvent: SourceEvent.Error) : EventException()
}
