/*
 * Holds fixed lists of player and source event classes, a lazily created logger, and helpers that
 * turn an event into an "on"-prefixed name and check URL strings. Nothing here changes after
 * creation, and the logger is built only when logger is first read.
 */
package com.bitmovin.player.ui

import android.webkit.URLUtil
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlin.reflect.KClass

@Suppress("TooManyFunctions")
internal object PlayerEventUtils {
    /**
     * The logger is named after UiEventBridge, not this object, so its output carries that class
     * name.
     */
    private val loggerLazy = lazy { LoggerFactory.getLogger(UiEventBridge::class.java) }

    val fullscreenEventClasses: List<KClass<out PlayerEvent>> = listOf(
        PlayerEvent.FullscreenEnabled::class,
        PlayerEvent.FullscreenDisabled::class,
        PlayerEvent.PictureInPictureAvailabilityChanged::class,
        PlayerEvent.FullscreenEnter::class,
        PlayerEvent.FullscreenExit::class,
    )

    /**
     * Mixes PlayerEvent and SourceEvent classes in one list, so elements are typed by the common
     * Event supertype.
     */
    val eventClasses: List<KClass<out Event>> = listOf(
        PlayerEvent.Play::class,
        PlayerEvent.Paused::class,
        PlayerEvent.StallStarted::class,
        PlayerEvent.StallEnded::class,
        PlayerEvent.PlaybackFinished::class,
        PlayerEvent.Seek::class,
        PlayerEvent.Seeked::class,
        PlayerEvent.TimeChanged::class,
        PlayerEvent.CastStart::class,
        PlayerEvent.CastTimeUpdated::class,
        PlayerEvent.CastAvailable::class,
        PlayerEvent.CastPaused::class,
        PlayerEvent.CastPlaying::class,
        PlayerEvent.CastPlaybackFinished::class,
        PlayerEvent.Error::class,
        SourceEvent.Error::class,
        PlayerEvent.CueEnter::class,
        PlayerEvent.CueExit::class,
        SourceEvent.Load::class,
        SourceEvent.Loaded::class,
        SourceEvent.Unloaded::class,
        PlayerEvent.TimeShifted::class,
        PlayerEvent.TimeShift::class,
        PlayerEvent.DvrWindowExceeded::class,
        PlayerEvent.Muted::class,
        PlayerEvent.Unmuted::class,
        SourceEvent.SubtitleAdded::class,
        SourceEvent.SubtitleChanged::class,
        SourceEvent.SubtitleRemoved::class,
        PlayerEvent.AdStarted::class,
        SourceEvent.AudioAdded::class,
        PlayerEvent.AdSkipped::class,
        PlayerEvent.AdError::class,
        PlayerEvent.AdFinished::class,
        PlayerEvent.AdClicked::class,
        PlayerEvent.AdScheduled::class,
        SourceEvent.VideoDownloadQualityChanged::class,
        PlayerEvent.VideoPlaybackQualityChanged::class,
        SourceEvent.VideoQualityChanged::class,
        SourceEvent.AudioQualityChanged::class,
        SourceEvent.AudioDownloadQualityChanged::class,
        PlayerEvent.AudioPlaybackQualityChanged::class,
        SourceEvent.AudioChanged::class,
        SourceEvent.AudioRemoved::class,
        PlayerEvent.VrStereoChanged::class,
        PlayerEvent.VrViewingDirectionChanged::class,
        PlayerEvent.VrViewingDirectionChange::class,
        PlayerEvent.Ready::class,
        PlayerEvent.Playing::class,
        PlayerEvent.PlaylistTransition::class,
    )

    val logger: Logger
        get() = loggerLazy.value

    /**
     * Works for any Event subtype and delegates to resolveEventName.
     */
    fun getEventName(event: Event): String = resolveEventName(event)

    private fun <T : Event> resolveEventName(event: T): String {
        // The match compares the exact runtime class, so a subclass of a listed event falls to the
        // else branch.
        return when (event::class) {
            // Both error classes have the simple name "Error", so without these explicit cases
            // both would map to "onError".
            PlayerEvent.Error::class -> "onPlayerError"
            SourceEvent.Error::class -> "onSourceError"
            SourceEvent.Load::class -> "onSourceLoad"
            // The default builds the name from the simple class name, so PlayerEvent.Paused gives
            // "onPaused"; a class without a simple name makes the !! throw.
            SourceEvent.Loaded::class -> "onSourceLoaded"
            else -> "on${event::class.simpleName!!}"
        }
    }

    /**
     * Delegates to Android's URLUtil check, which accepts a null argument.
     */
    fun isValidUrl(url: String?): Boolean = URLUtil.isValidUrl(url)

}
