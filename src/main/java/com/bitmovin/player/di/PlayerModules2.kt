/*
 * Builds the Koin definitions that assemble a cast-capable player. createMainModule registers the
 * shared CastContext, remote-qualified cast implementations of the player, subtitle, audio,
 * video-quality and low-latency components, and a CastingPlayer that combines them with
 * unqualified dependencies resolved elsewhere. Most remote components call start right after
 * construction, so each instance is running by the time another definition receives it.
 * createCastModule reuses that module, replaces its CastController and adds a CastSessionManager.
 */
@file:JvmName("PlayerModules")

package com.bitmovin.player.di

import android.os.Handler
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.casting.ActiveSourceHolder
import com.bitmovin.player.casting.CastActiveSourceHolder
import com.bitmovin.player.casting.CastController
import com.bitmovin.player.casting.CastMediaLoader
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.CastPlaybackController
import com.bitmovin.player.casting.CastSessionController
import com.bitmovin.player.casting.CastSessionManager
import com.bitmovin.player.casting.CastSessionObserver
import com.bitmovin.player.casting.CastSourceSynchronizer
import com.bitmovin.player.casting.CastSourcesMapper
import com.bitmovin.player.casting.SourceSynchronizer
import com.bitmovin.player.casting.SourcesMapper
import com.bitmovin.player.core.CastPlayer
import com.bitmovin.player.core.CastingPlayer
import com.bitmovin.player.core.InternalPlayer
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.playback.timing.CastPlayerAdapter
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.di.PlayerQualifier.Events.CastQualifier
import com.bitmovin.player.di.PlayerQualifier.RemoteQualifier
import com.bitmovin.player.event.EventBusImpl
import com.bitmovin.player.event.EventEmitter
import com.bitmovin.player.event.InternalEvent
import com.bitmovin.player.audio.AudioTrackController
import com.bitmovin.player.audio.CastAudioTrackController
import com.bitmovin.player.audioquality.AudioQualityManager
import com.bitmovin.player.audioquality.CastAudioQualityManager
import com.bitmovin.player.subtitle.CastSubtitleController
import com.bitmovin.player.media.subtitle.SubtitleController
import com.bitmovin.player.cast.quality.CastVideoQualityController
import com.bitmovin.player.media.video.quality.VideoQualityController
import com.bitmovin.player.playlist.ConfigStore
import com.bitmovin.player.playlist.PlaylistApiBinding
import com.bitmovin.player.playlist.PlaylistSourceController
import com.bitmovin.player.util.CastContextProvider
import com.bitmovin.player.util.createCastContextProvider
import com.bitmovin.player.vr.NoOpVrApi
import com.google.android.gms.cast.framework.CastContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun createMainModule(): Module = module {

    single { createCastContextProvider() }
    // One CastContext is created through the provider singleton and shared by every definition
    // that asks for CastContext; the argument to getCastContext is resolved by type from the
    // container.
    single { get<CastContextProvider>().getCastContext(get()) }

    // Resolving this singleton pulls in and starts the whole remote graph below, since each
    // qualified dependency is created on first request and started in its own definition.
    single {
        val componentRegistry = get<ComponentRegistry>()
        val handler = get<Handler>()
        val castContext = get<CastContext>()
        val castController = get<CastController>()
        val eventEmitter = get<EventEmitter<Event, InternalEvent>>()
        val playerSettings = get<PlayerSettings>()
        // RemoteQualifier selects the cast-side definitions registered in this module rather than
        // any unqualified ones with the same type.
        val lowLatencyController = get<LowLatencyController>(RemoteQualifier)
        val player = get<InternalPlayer>(RemoteQualifier)
        val subtitleController = get<SubtitleController>(RemoteQualifier)
        val audioTrackController = get<AudioTrackController>(RemoteQualifier)
        val videoQualityController = get<VideoQualityController>(RemoteQualifier)
        val audioQualityManager = get<AudioQualityManager>(RemoteQualifier)
        // Unlike its neighbours, this lookup has no qualifier, so it resolves a LowLatencyApi that
        // is not defined in this module.
        val lowLatencyApi = get<LowLatencyApi>()
        val vrApi = get<VrApi>(RemoteQualifier)
        val castMediaLoader = get<CastMediaLoader>()
        val castSessionObserver = get<CastSessionObserver>()
        val playlistApi = get<PlaylistApi>(RemoteQualifier)
        CastingPlayer(componentRegistry, handler, castContext, castController, eventEmitter, playerSettings, lowLatencyController, player, subtitleController, audioTrackController, videoQualityController, audioQualityManager, lowLatencyApi, vrApi, playlistApi, castMediaLoader, castSessionObserver)
    }

    single { CastMediaLoader(get(),get(),get(),get()) }

    single { CastSessionObserver(get(),get(),get()) }

    single { CastPlaybackController( get(), get(),get(), get(), get(),get(),get(),get()) }

    // The remote side always answers VR calls with a NoOpVrApi.
    single<VrApi>(RemoteQualifier) { NoOpVrApi() }

    // bind registers the same PlaylistSourceController instance under PlaylistApiBinding as well,
    // so both lookups share one object; it is built on the remote InternalPlayer.
    single<PlaylistApi>(RemoteQualifier) { PlaylistSourceController( get(RemoteQualifier), get()) } bind PlaylistApiBinding::class


    // A separate, already-started event bus under CastQualifier; CastMessagingService and
    // CastSessionManager receive it instead of the default emitter.
    single<EventEmitter<Event, InternalEvent>>(CastQualifier) { EventBusImpl(get()).apply { this.start() } }


    // In the main module the CastController is a started CastMessagingService; createCastModule
    // replaces this definition.
    single<CastController> { CastMessagingService(get(), get(), get(), get(), get(CastQualifier), get(), get(), get()).apply { this.start() } }

    // Resolving the remote LowLatencyController here creates and starts CastPlayerAdapter first;
    // the player then hands itself to that adapter before calling its own start, so the adapter
    // already holds the player when start runs.
    single<InternalPlayer>(RemoteQualifier) {  CastPlayer( get(), get(),  get(), get(), get(), get(), get()).apply { get<LowLatencyController>(RemoteQualifier).setPlayer(this); this.start() }  }


    single<LowLatencyController>(RemoteQualifier) { CastPlayerAdapter(get(), get(), get()).apply { this.start() } }

    single<SubtitleController>(RemoteQualifier) { CastSubtitleController(get(), get(), get()).apply { this.start() } }

    // The fourth dependency is remote-qualified, while the rest resolve by type alone.
    single<AudioTrackController>(RemoteQualifier) { CastAudioTrackController(get(), get(),get(), get(RemoteQualifier)).apply { this.start() } }

    single<VideoQualityController>(RemoteQualifier) { CastVideoQualityController(get(),get(),get()).apply { this.start() } }

    single<AudioQualityManager>(RemoteQualifier) { CastAudioQualityManager(get(), get(),get()).apply { this.start() } }

    // The source holder is built with the shared ConfigStore plus one dependency resolved by type.
    single<ActiveSourceHolder> {
        val configStore = get<ConfigStore>()
        CastActiveSourceHolder(get(), configStore)
    }

    single<SourceSynchronizer> { CastSourceSynchronizer(get(), get())  }

    single<SourcesMapper> { CastSourcesMapper(get(),get(),get()) }

}

/**
 * Returns the main module with two extra definitions applied to the same Module instance.
 */
fun createCastModule(): Module {
    val mainModule = createMainModule()


    return mainModule.apply {
        // overrides the CastController defined in createMainModule
        single<CastController>(override = true) { CastSessionController(get(), get(), get(), get(), get()).apply { start() } }
        // The session manager listens on the CastQualifier event bus and is attached as soon as it
        // is first resolved.
        single { CastSessionManager(  get(), get(), get(CastQualifier), get(), get() ).apply { this.attach() } }
    }
}
