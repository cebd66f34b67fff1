/*
 * Turns exceptions into error events thrown inside an EventException, and wraps source release and
 * a shared logger in small internal functions. rethrowError passes the exception to
 * throwSourceError. That function picks a deficiency code from the exception type and asks the
 * optional DeficiencyService for a message. It then throws a source or player error exception,
 * depending on which kind of code was chosen.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.config.DeficiencyService
import com.bitmovin.player.config.exception.EventException
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger = LoggerFactory.getLogger(PlayerImpl::class.java)

internal fun rethrowError(e: Exception, deficiencyService: DeficiencyService?): Nothing = throwSourceError(e, deficiencyService)

/**
 * Maps [e] to a source or player error event and throws it wrapped in an [EventException].
 */
private fun throwSourceError(e: Exception, deficiencyService: DeficiencyService?): Nothing {
    // Only UnsupportedDrmException maps to a source code; every other exception falls back to
    // PlayerErrorCode.General.
    val errorCode: DeficiencyCode = when (e) {
        is UnsupportedDrmException -> SourceErrorCode.DrmUnsupported
        else -> PlayerErrorCode.General
    }
    // The message is empty when there is no deficiency service or when it returns null; the
    // exception's toString is handed to the service along with the code.
    val remoteErrorMessage = deficiencyService?.getDeficiencyMessage(errorCode, e.toString()) ?: ""

    // The cast in the else branch holds because the mapping above yields only
    // SourceErrorCode.DrmUnsupported or PlayerErrorCode.General.
    throw when (errorCode) {
        is SourceErrorCode -> EventException.SourceErrorException(
            SourceEvent.Error(errorCode, remoteErrorMessage, e),
        )

        else -> EventException.PlayerErrorException(
            PlayerEvent.Error(errorCode as PlayerErrorCode, remoteErrorMessage, e),
        )
    }
}

internal fun releaseSource(playbackEngine: PlaybackEngine) {
    releaseResource(playbackEngine)
}

private fun releaseResource(playbackEngine: PlaybackEngine) {
    playbackEngine.release()
}

internal fun getPlayerLogger(): Logger {
    return logger
}
