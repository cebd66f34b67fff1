/*
 * Sends at most one impression POST per playback cycle, driven by player events, and keeps the
 * timestamps of failed sends in SharedPreferences so they can be sent again later. start registers
 * the event handlers and stop cancels the coroutine scope and unregisters them; every handler
 * ignores events while the component is not running. Playing and AdStarted call sendOnce, which an
 * AtomicBoolean gate lets through once until Active, PlaybackFinished or a playlist transition
 * resets it. Each send runs in the scope: one response type emits an Impression event for fresh
 * payloads and then resends all stored timestamps, while the other response type saves the
 * payload's timestamp.
 */
package com.bitmovin.player.impression

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.ImpressionData
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.ContentType
import com.bitmovin.player.core.HttpClient
import com.bitmovin.player.core.HttpResponse
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.TimeProvider
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ImpressionReporter(
    scopeProvider: ScopeProvider,
    private val emitter: EventEmitter2<Event, EventListener2>,
    private val configService: PlayerSettings,
    private val sharedPreferences: SharedPreferences,
    private val httpService: HttpClient,
    private val timeProvider: TimeProvider,
    private val isPlayerPaused: () -> Boolean,
) : AbstractStartable(), ManagedComponent {

    private val scope = scopeProvider.createScope()
    /**
     * True once an impression has gone out in the current cycle; the handlers reset it to false to
     * allow the next one.
     */
    private val impressionSent = AtomicBoolean()

    private fun sendOnce() {
        // compareAndSet makes check-and-mark atomic: only the caller that flips false to true
        // sends, and later calls return until the gate is reset.
        if (!impressionSent.compareAndSet(false, true)) {
            return
        }

        sendImpression(timestamp = null, stored = false)
    }

    @Synchronized
    private fun flushStoredTimestamps() {
        // Synchronized like saveTimestamp, so this read-then-remove cannot interleave with a
        // read-then-add there and lose a timestamp.
        val stored: Set<String> = sharedPreferences.getStringSet("timestamps", HashSet())!!
        // The key is cleared before resending; any resend that fails again puts its timestamp back
        // through storeFailedImpression.
        sharedPreferences.edit().remove("timestamps").apply()

        stored.forEach { timestamp ->
            sendImpression(timestamp = timestamp.toLong(), stored = true)
        }
    }

    override fun start() {
        super.start()
        // Resetting the gate lets a restarted reporter send again.
        impressionSent.set(false)
        emitter.on(PlayerEvent.Active::class, ::onPlayerActive)
        emitter.on(PlayerEvent.Playing::class, ::onPlaying)
        emitter.on(PlayerEvent.AdStarted::class, ::onAdStarted)
        emitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        emitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
    }

    override fun stop() {
        super.stop()
        scope.cancel()
        emitter.off(PlayerEvent.Active::class, ::onPlayerActive)
        emitter.off(PlayerEvent.Playing::class, ::onPlaying)
        emitter.off(PlayerEvent.AdStarted::class, ::onAdStarted)
        emitter.off(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        emitter.off(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
    }

    private fun reportImpression(payload: ImpressionPayload) {
        if (!isRunning) {
            return
        }

        // Stored replays emit no event; only fresh sends announce an impression to listeners.
        if (!payload.stored) {
            emitter.emit(
                PlayerEvent.Impression(
                    ImpressionData(
                        payload.version,
                        payload.domain,
                        payload.key,
                        payload.platform,
                    ),
                ),
            )
        }

        // Every successful send, fresh or replayed, triggers a flush, so a replay's flush only
        // picks up timestamps saved since the previous flush.
        flushStoredTimestamps()
    }

    private fun sendImpression(timestamp: Long?, stored: Boolean) {
        // The payload takes locale as version, currentUrl as domain, sessionId as key and
        // userAgent as platform.
        val payload = ImpressionPayload(
            configService.locale,
            configService.currentUrl,
            configService.sessionId,
            timestamp,
            configService.userAgent,
            stored,
        )

        scope.launch {
            // runCatching turns any thrown exception into SourceErrorWithCause, so a request that
            // throws is stored for retry like that response.
            val response = runCatching {
                httpService.post(
                    url = URL("https://licensing.vendor.example/impression"),
                    contentType = ContentType.Json,
                    body = JsonConverter.instance.toJson(payload),
                )
            }.getOrElse {
                ImpressionLog.logger.debug("Could not send impression request. Cause: ", it)
                HttpResponse.SourceErrorWithCause()
            }

            // Any other response type is dropped: it is neither reported nor stored.
            when (response) {
                is HttpResponse.SimpleSourceError -> reportImpression(payload)
                is HttpResponse.SourceErrorWithCause -> storeFailedImpression(payload)
            }
        }
    }

    private fun storeFailedImpression(payload: ImpressionPayload) {
        // A replayed payload keeps its original time, for example 1700 stays 1700; a fresh payload
        // (null), or a zero or negative value, gets the current time.
        val timestamp = payload.timestamp?.takeIf { it > 0 } ?: timeProvider.currentTime

        saveTimestamp(timestamp = timestamp)
    }

    @Synchronized
    @SuppressLint("ApplySharedPref")
    private fun saveTimestamp(timestamp: Long) {
        val saved: Set<String> = sharedPreferences.getStringSet("timestamps", HashSet())!!
        // plus builds a new set instead of changing the one getStringSet returned; as a set, two
        // failures with the same time collapse into one entry.
        val updated: Set<String> = saved + timestamp.toString()

        // commit() rather than apply() so the timestamps are written before returning
        sharedPreferences.edit().putStringSet("timestamps", updated).commit()
    }

    private fun onPlayerActive(active: PlayerEvent.Active) {
        if (!isRunning) {
            return
        }

        // A newly active player starts a new cycle, so the next Playing or AdStarted may send.
        impressionSent.set(false)
    }

    private fun onPlaying(playing: PlayerEvent.Playing) {
        if (!isRunning) {
            return
        }

        sendOnce()
    }

    private fun onAdStarted(started: PlayerEvent.AdStarted) {
        if (!isRunning) {
            return
        }

        sendOnce()
    }

    private fun onPlaybackFinished(finished: PlayerEvent.PlaybackFinished) {
        if (!isRunning) {
            return
        }

        // Re-arms the gate so replaying after the finish counts as a new impression.
        impressionSent.set(false)
    }

    private fun onPlaylistTransition(transition: PlayerEvent.PlaylistTransition) {
        if (!isRunning) {
            return
        }

        impressionSent.set(false)

        // After a transition, the new item sends at once unless the player is paused; if it is
        // paused, the next Playing event sends instead.
        if (!isPlayerPaused()) {
            sendOnce()
        }
    }
}
