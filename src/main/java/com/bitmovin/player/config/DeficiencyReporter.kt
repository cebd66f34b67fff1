/*
 * Turns error and warning codes into player or source events that carry a localized message, and
 * forwards them to the event emitter. reportError and reportWarning pick the event type from the
 * code's subtype and build the message through DeficiencyMessages. They pass the event to
 * emitErrorEvent or emitWarningEvent, which deliver it only while this startable is running.
 * Offline codes are accepted but produce no event.
 */
package com.bitmovin.player.config

import android.content.Context

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2

internal class DeficiencyReporter(
    private val context: Context,
    private val eventEmitter: EventEmitter2<Event, EventListener2>
) : AbstractStartable(), DeficiencyService {
    /**
     * Delegates to DeficiencyMessages with the Context given at construction; the spread operator
     * forwards replacements as individual vararg arguments.
     */
    override fun getDeficiencyMessage(deficiencyCode: DeficiencyCode, vararg replacements: String): String {
        return DeficiencyMessages.resolveMessage(context, deficiencyCode, *replacements)
    }

    /**
     * data is attached to the event as given. The message is resolved even when the reporter is
     * stopped, and the event is then discarded in emitErrorEvent.
     */
    override fun reportError(errorCode: ErrorCode, data: Any?, vararg replacements: String) {
        when (errorCode) {
            is PlayerErrorCode -> emitErrorEvent(
                PlayerEvent.Error(errorCode, getDeficiencyMessage(errorCode, *replacements), data)
            )
            is SourceErrorCode -> emitErrorEvent(
                SourceEvent.Error(errorCode, getDeficiencyMessage(errorCode, *replacements), data)
            )
            is OfflineErrorCode -> {
                // Offline error events are not emitted
            }
        }
    }

    /**
     * While not running, the event is silently dropped and Unit is returned; events that do not
     * also implement Event cannot be emitted and raise IllegalArgumentException.
     */
    override fun emitErrorEvent(errorEvent: ErrorEvent) = when {
        !isRunning -> Unit
        errorEvent is Event -> eventEmitter.emit(errorEvent)
        else -> throw IllegalArgumentException("Error event $errorEvent could not be categorized")
    }

    override fun reportWarning(warningCode: WarningCode, vararg replacements: String) {
        when (warningCode) {
            is PlayerWarningCode -> emitWarningEvent(
                PlayerEvent.Warning(warningCode, getDeficiencyMessage(warningCode, *replacements))
            )
            is SourceWarningCode -> emitWarningEvent(
                SourceEvent.Warning(warningCode, getDeficiencyMessage(warningCode, *replacements))
            )
            is OfflineWarningCode -> {
                // Offline warning events are not emitted
            }
        }
    }

    /**
     * Same gating as emitErrorEvent: the warning is dropped when stopped, emitted only if it is
     * also an Event, and otherwise raises IllegalArgumentException.
     */
    override fun emitWarningEvent(warningEvent: WarningEvent) = when {
        !isRunning -> Unit
        warningEvent is Event -> eventEmitter.emit(warningEvent)
        else -> throw IllegalArgumentException("Warning event $warningEvent could not be categorized")
    }
}
