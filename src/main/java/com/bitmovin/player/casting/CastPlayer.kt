/*
 * Drives a remote Cast receiver for seeking, live time shifting, audio and subtitle switching and
 * playback speed. Entry points adjust their input, then hand the work to MainThreadExecutor with
 * mainHandler. The companion helpers then look up the current connected session's remote media
 * client and do nothing without one. Player events are delegated to cafStateConverter, whose
 * player state also decides live handling and whether playback resumes after a playlist jump.
 * Private commands arrive only through invokeCommand, and only while this startable is running.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.getRemainingSeconds
import com.bitmovin.player.event.EventBus2
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.util.thread.MainThreadExecutor
import com.bitmovin.player.util.TimeUtils
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext

internal class CastPlayer(
    val castContext: CastContext,
    private val mainHandler: Handler,
    val cafStateConverter: CastSessionManager,
    val castSourcesManager: CastController,
    val castSourcesMapper: CastSession2
) : CastMessagingService, AbstractStartable(), EventBus2<PrivateCastEvent> by cafStateConverter {

    override fun seek(to: Source, time: Double) {
        // Negative times clamp to zero before conversion to milliseconds.
        val timeSec = time.coerceAtLeast(0.0)
        val posMs = TimeUtils.secondsToMillis(timeSec)

        // Remote work goes through MainThreadExecutor with mainHandler, as does each other command
        // here.
        MainThreadExecutor.execute(mainHandler, Runnable {
            seekRemote(this, to, posMs)
        })
    }

    private fun timeShift(offset: Double) {
        // Time shifting is ignored unless the tracked player state is live.
        if (!cafStateConverter.playerState.isLive) return

        // Positive offsets go through getRemainingSeconds; zero or negative offsets, measured back
        // from the live edge, pass unchanged.
        val adjustedOffset = if (offset > 0.0) offset.getRemainingSeconds() else offset

        MainThreadExecutor.execute(mainHandler, Runnable {
            seekLive(this, adjustedOffset)
        })
    }

    private fun setAudio(id: String?) {
        updateActiveTracks(id, AudioTrackSelector)
    }

    private fun setSubtitle(id: String?) {
        updateActiveTracks(id, SubtitleTrackSelector)
    }

    private fun setPlaybackSpeed(speed: Float) = MainThreadExecutor.execute(mainHandler, Runnable {
        applyPlaybackRate(this, speed)
    })

    /**
     * compositeIdProvider picks which kind of track the new id replaces, AudioTrackSelector or
     * SubtitleTrackSelector.
     */
    private fun updateActiveTracks(
        id: String?,
        compositeIdProvider: (MediaStatus?) -> List<MediaTrack>
    ) = MainThreadExecutor.execute(mainHandler, Runnable {
        applyActiveTracks(this, compositeIdProvider, id)
    })

    override fun stop() {
        // Player state is reset before the base stop runs.
        cafStateConverter.resetPlayerState()
        super.stop()
    }

    override fun release() {
        // no-op
    }

    override fun invokeCommand(name: String?, vararg arguments: Any?) {
        // Commands are dropped while not running; unknown names fall through the when and do
        // nothing. Each branch reads the first argument and casts it, so a missing or wrongly
        // typed argument throws.
        if (!isRunning) return

        when (name) {
            "setAudio" -> setAudio(arguments.first() as String?)
            "setSubtitle" -> setSubtitle(arguments.first() as String?)
            "timeShift" -> timeShift(arguments.first() as Double)
            "setPlaybackSpeed" -> setPlaybackSpeed(arguments.first() as Float)
        }
    }

    companion object {
        private fun seekLive(cp: CastPlayer, offset: Double) {
            val remotePlayer = cp.castContext.sessionManager.currentCastSession
                ?.takeIf { it.isConnected }?.remoteMediaClient

            remotePlayer?.let {
                // Target is the approximate end of the live seekable range plus the offset, so -30
                // seconds lands 30000 ms before it; offset 0 also sets seek-to-infinite to follow
                // the live edge.
                val seekPositionMs = it.approximateLiveSeekableRangeEnd + TimeUtils.secondsToMillis(offset)

                val seekOptions = MediaSeekOptions.Builder()
                    .setPosition(seekPositionMs)
                    .setIsSeekToInfinite(offset == 0.0)
                    .build()

                it.seek(seekOptions)
            }
        }

        private fun seekRemote(cp: CastPlayer, to: Source, timeMs: Long) {
            val remotePlayer = cp.castContext.sessionManager.currentCastSession
                ?.takeIf { it.isConnected }?.remoteMediaClient
            if (remotePlayer == null) return

            // seek within the current item if the target source is the active one
            val activeSource = cp.castSourcesManager.activeSource
            // Identity comparison: only the same Source instance counts as the active one.
            if (activeSource === to) {
                remotePlayer.seek(MediaSeekOptions.Builder().setPosition(timeMs).build())
                return
            }

            // otherwise find the correct playlist index to jump to
            val index = cp.castSourcesMapper.getQueueIndex(to)
            if (index == null) {
                logger.warn("Seeking on the remote " +
                        "player is not possible, as the playlist state is inconsistent")
                return
            }

            // Playing state is captured before the jump so the result callback restores play or
            // pause as it was.
            val shouldPlay = cp.cafStateConverter.playerState.isPlaying
            remotePlayer.queueJumpToItem(index, timeMs, null)
                .setResultCallback {
                    if (shouldPlay) remotePlayer.play()
                    else remotePlayer.pause()
                }
        }

        private fun applyPlaybackRate(cp: CastPlayer, speed: Float) {
            val remotePlayer = cp.castContext.sessionManager.currentCastSession
                ?.takeIf { it.isConnected }?.remoteMediaClient

            // The Float speed is widened to Double for the remote client; with no connected
            // session nothing changes.
            remotePlayer?.setPlaybackRate(speed.toDouble())
        }

        private fun applyActiveTracks(
            cp: CastPlayer,
            compositeIdProvider: (MediaStatus?) -> List<MediaTrack>,
            id: String?
        ) {
            val remotePlayer = cp.castContext.sessionManager.currentCastSession
                ?.takeIf { it.isConnected }?.remoteMediaClient

            remotePlayer?.let {
                // Ids of every track of the chosen kind are removed from the active set, while
                // tracks of other kinds stay; for example active [1, 5], audio tracks [1, 2] and
                // id "2" give [5, 2].
                val newIds = compositeIdProvider(it.mediaStatus).map { track -> track.id }

                val activeTrackIds = it.mediaStatus?.activeTrackIds
                    ?.filter { activeId -> !newIds.contains(activeId) }
                    ?.toMutableList() ?: mutableListOf()

                // A null or non-numeric id adds nothing, leaving no track of that kind active.
                id?.toLongOrNull()?.let { castLangId -> activeTrackIds.add(castLangId) }
                it.setActiveMediaTracks(activeTrackIds.toLongArray())
            }
        }

    }
}
