/*
 * Builds the player's object graph as a Koin module. createPlayerModule turns the caller's config,
 * license key and licensing flag into definitions, most of them singletons that are created on
 * first lookup and then shared by every later get. Each definition pulls its collaborators through
 * get() when it is first resolved, so the order of definitions in the block does not matter, but
 * two definitions that fetch each other eagerly could not be resolved. A few collaborators are
 * therefore passed as lambdas that look them up only when called. Licensing and ad definitions are
 * registered only when the flags passed in allow it.
 */
package com.bitmovin.player.di

import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.ads.AdPlayback
import com.bitmovin.player.ads.AdSupport
import com.bitmovin.player.ads.QuartileAdListener
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.buffer.BufferSufficiencyChecker
import com.bitmovin.player.buffer.BufferTargetController
import com.bitmovin.player.buffer.PlaybackPreloader
import com.bitmovin.player.config.DeficiencyService
import com.bitmovin.player.core.HttpClient
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.PlayerImpl
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.core.SourceListController
import com.bitmovin.player.core.SourceProvider
import com.bitmovin.player.impression.ManagedComponent
import com.bitmovin.player.licensing.LicenseManager2
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.core.timing.sync.ClockSynchronizationService
import com.bitmovin.player.drm.DrmPlaybackSource
import com.bitmovin.player.drm.DrmSessionManagerRegistry
import com.bitmovin.player.emsg.MetadataComponent
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.BufferLoadControl
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.datasource.AbrEstimatorSettings
import com.bitmovin.player.loading.MediaSourceFactory
import com.bitmovin.player.exoplayer.source.dash.manifest.ManifestParser
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper
import com.bitmovin.player.audio.AudioTrackController
import com.bitmovin.player.audioquality.AudioQualityManager
import com.bitmovin.player.subtitle.CastSubtitles
import com.bitmovin.player.cast.quality.VideoFrameRateProvider
import com.bitmovin.player.cast.quality.VideoQualitySource
import com.bitmovin.player.playlist.ConfigStore
import com.bitmovin.player.playlist.PlaylistApiBinding
import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.DeviceInformationProvider
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.TimeProvider
import com.bitmovin.player.vr.VrControl
import com.bitmovin.player.vr.orientation.OrientationHandler
import com.google.android.exoplayer2.trackselection.TrackSelection
import qualifier.EventQualifier
import java.util.Timer
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

// Reads the TTML region workaround tweak from the current player config on every call.
private fun ttmlRegionWorkaroundProvider(playerSettings: PlayerSettings): () -> Boolean =
    { playerSettings.playerConfig.tweaksConfig.shouldApplyTtmlRegionWorkaround }

// Reads the pending metadata tweak from the current player config on every call.
private fun emitPendingMetadataProvider(playerSettings: PlayerSettings): () -> Boolean =
    { playerSettings.playerConfig.tweaksConfig.shouldEmitAllPendingMetadataOnStreamEnd }

/**
 * The module block runs as soon as this is called, so disableLicensing and AdSupport.isAvailable()
 * are checked once here and decide which definitions exist. playerConfig and licenseKey are only
 * captured by the definition lambdas and are read when those definitions are first resolved.
 */
internal fun createPlayerModule(
    moduleFactory: ModuleFactory,
    dependencyContainer: DependencyContainer,
    playerConfig: PlayerConfig,
    licenseKey: String,
    disableLicensing: Boolean,
): Module = module {
    // Registers the caller's own factory and container objects, so a get of either type returns
    // exactly the instance passed in.
    single { moduleFactory }
    single { dependencyContainer }

    // App common
    single<Looper> { LooperDefinition.defineProduct() }
    single<AssetManager> { AssetManagerDefinition.defineProduct() }

    // Util
    single<Handler> { MainLooperHandlerDefinition.defineProduct(looper = get(), assetManager = get()) }
    // Resolving this first creates the main Handler single, which in turn needs the Looper and
    // AssetManager singles, so one lookup can build that whole chain.
    single<ScopeProvider> {
        SystemClockDefinition.defineProduct(
            mainHandler = get(),
            assetManager = get(),
        )
    }
    single<DeviceInformationProvider> { UtilDefinition.defineProduct(assetManager = get()) }

    // Events
    single<EventEmitter2> { EventEmitterDefinition.defineProduct() }
    // This qualified definition stops the second EventEmitter2 from clashing with the unqualified
    // one above. get(EventQualifier.EventBus) returns this emitter, and every eventEmitter
    // argument in this module asks for it.
    single<EventEmitter2>(EventQualifier.EventBus) { EventBusDefinition.defineProduct(considerCustom = true) }

    // State
    single<ComponentRegistry> { ComponentRegistryDefinition.defineProduct(context = get(), deviceInfoProvider = get()) }

    // Config
    single<PlayerSettings> {
        // Wraps the playerConfig and licenseKey parameters. Other definitions read settings
        // through this single rather than the raw parameters, so they all see one shared settings
        // object.
        PlayerSettingsDefinition.defineProduct(
            playerConfig = playerConfig,
            licenseKey = licenseKey,
            context = get(),
            castContext = get(),
            deviceInfoProvider = get(),
        )
    }

    // Service
    single<DeficiencyService> {
        DeficiencyServiceDefinition.defineProduct(context = get())
    }
    single<HttpClient> {
        HttpClientDefinition.defineProduct(
            handler = get(),
        )
    }
    // With licensing disabled, neither LicenseManager2 nor ManagedComponent is registered by this
    // module, so they cannot be resolved from it.
    if (!disableLicensing) {
        single<LicenseManager2> {
            // The key is read back from the PlayerSettings single, not from the parameter
            // directly. As a result, creating the license manager also forces PlayerSettings to be
            // built first.
            LicenseManagerDefinition.defineProduct(
                context = get(),
                componentRegistry = get(),
                licenseKey = get<PlayerSettings>().licenseKey,
                deficiencyService = get(),
                client = get(),
                mainHandler = get(),
            )
        }
        single<ManagedComponent> {
            ManagedComponentDefinition.defineProduct(
                componentRegistry = get(),
            )
        }
    }

    // Source
    single<SourceProvider> { SourceProviderFactoryDefinition.defineProduct(factory = get()) }

    // Config
    single<ConfigStore> { ConfigStoreDefinition.defineProduct() }
    single<VideoFrameRateProvider> {
        VideoFrameRateProviderDefinition.defineProduct(
            context = get(),
            mainHandler = get(),
            scopeProvider = get(),
            eventEmitter = get(EventQualifier.EventBus),
        )
    }

    // SourceScopeManager
    single<SourceScopeManager> {
        SourceScopeManagerDefinition.defineProduct(
            config = get(),
            eventEmitter = get(EventQualifier.EventBus),
        )
    }

    // SourceListController
    single<SourceListController> { SourceListControllerDefinition.defineProduct(sourceProvider = get()) }

    // Core
    single<PlayerImpl> {
        PlayerImplDefinition.defineProduct(
            context = get(),
            playerSettings = get(),
            mainLooper = get(),
            sourceListController = get(),
            eventEmitter = get(EventQualifier.EventBus),
            cdmBuilder = get(),
            mainHandler = get(),
            clock = get(),
            audioTrackController = get(),
            audioQualityManager = get(),
            bufferTargetController = get(),
        )
    }
    single<LowLatencyApi> {
        LowLatencyApiDefinition.defineProduct(
            lowLatencySynchronizationProvider = get(),
            lowLatencyController = get(),
        )
    }
    single<VrApi> { VrApiDefinition.defineProduct() }
    // bind registers the same PlaylistApi instance under PlaylistApiBinding as well, so lookups by
    // either type share one object.
    single<PlaylistApi> { PlaylistApiDefinition.defineProduct() } bind PlaylistApiBinding::class

    single<TrackSelection.Factory> { TrackSelectionFactoryDefinition.defineProduct(clock = get()) }
    // Depends on the TrackSelection.Factory single above, which takes the Clock single, so the
    // first lookup here also creates those.
    single<TrackSelectorWrapper> {
        AdaptiveTrackSelectionDefinition.defineProduct(
            trackSelectionFactory = get(),
            playerSettings = get(),
            streamTypes = get(),
            context = get(),
            preLargestPeriodId = get(),
        )
    }
    // A single, so MediaSourceFactory, BufferSufficiencyChecker and PlaybackController all receive
    // the same BufferLoadControl instance.
    single<BufferLoadControl> { SourceDefinition.defineProduct(bufferingStrategy = get()) }
    single<AbrEstimatorSettings> {
        MetadataDefinition.defineProduct(eventEmitter = get(EventQualifier.EventBus), castContext = get())
    }
    single<PlaybackEngine> {
        // Built straight from the playerConfig parameter rather than from PlayerSettings, so it
        // does not depend on that single.
        PlaybackEngineDefinition.defineProduct(playerConfig)
    }
    // A factory, not a single: every get creates a new ManifestParser. The manifestParserProvider
    // lambdas below therefore hand out a fresh parser on each call instead of one shared parser.
    factory<ManifestParser> {
        DashRepresentationDefinition.defineProduct(
            mediaCasWidevineDrm = get(),
        )
    }
    single<DrmSessionManagerRegistry> {
        StateHolderDefinition.defineProduct(dashClient = get())
    }
    // The parser is wrapped in a lambda so this factory can request a new parser whenever it needs
    // one. The other collaborators are fetched once when the factory itself is created.
    single<MediaSourceFactory> {
        SourceLoaderDefinition.defineProduct(
            context = get(),
            httpClient = get(),
            manifestParserProvider = { get<ManifestParser>() },
            bufferLoadControl = get(),
            bufferSufficiencyChecker = get(),
            lowLatencyController = get(),
        )
    }
    single<BufferSufficiencyChecker> {
        SchedulerDefinition.defineProduct(
            eventEmitter = get(EventQualifier.EventBus),
            bufferLoadControl = get(),
            playerSettings = get(),
        )
    }
    // A single shared by LowLatencyApi, MediaSourceFactory and PlaybackController, so low-latency
    // state is held in one instance.
    single<LowLatencyController> {
        LowLatencyControllerDefinition.defineProduct(
            externalTimestampProvider = get(),
            playbackEngineProvider = get(),
            scopeProvider = get(),
            sourceScopeManager = get(),
        )
    }
    // Resolving this eagerly creates MetadataComponent and AudioQualityManager. Both take their
    // link back into the core as a lambda, so building this controller never re-enters its own
    // definition. Both tweak providers capture the same PlayerSettings single.
    single<PlaybackController> {
        PlaybackControllerDefinition.defineProduct(
            context = get(),
            playerSettings = get(),
            sourceListController = get(),
            playbackEngineProvider = get(),
            metadataComponent = get(),
            trackSelectorWrapper = get(),
            planScopeManager = get(),
            bufferLoadControl = get(),
            drmSessionManagerRegistry = get(),
            httpClient = get(),
            sourceLoader = get(),
            bufferSufficiencyChecker = get(),
            playerMainLooper = get(),
            eventEmitter = get(EventQualifier.EventBus),
            currentTime = get(),
            pendingTimestamp = get(),
            clock = get(),
            componentRegistry = get(),
            manifestParserProvider = { get<ManifestParser>() },
            lowLatencyController = get(),
            sourceScopeManager = get(),
            audioQualityManager = get(),
            bufferTargetController = get(),
            ttmlRegionWorkaround = ttmlRegionWorkaroundProvider(get()),
            emitAllPendingMetadataOnStreamEnd = emitPendingMetadataProvider(get()),
        )
    }
    single<MetadataComponent> {
        // Because PlayerImpl is a single, every call of the provider returns the same player,
        // never a second one.
        MetadataComponentDefinition.defineProduct(
            context = get(),
            playerSettings = get(),
            sourceListController = get(),
            // Looked up when first used: PlayerImpl is being built when this is first asked for.
            playerImplProvider = { get<PlayerImpl>() },
            drmSessionManagerRegistry = get(),
            httpClient = get(),
        )
    }
    single<CastSubtitles> {
        CastSubtitlesDefinition.defineProduct(
            trackSelectorWrapper = get(),
            lowLatencySynchronizationProvider = get(),
            sourceListController = get(),
            playbackController = get(),
        )
    }

    // Shares the AbrEstimatorSettings, TrackSelectorWrapper and BufferSufficiencyChecker singles
    // with the playback path, so quality decisions see the same state as playback.
    single<VideoQualitySource> {
        VideoQualitySourceDefinition.defineProduct(
            bandwithProvider = get(),
            currentTime = get(),
            playerSettings = get(),
            eventEmitter = get(EventQualifier.EventBus),
            abrEstimatorSettings = get(),
            scopeProvider = get(),
            trackSelectorWrapper = get(),
            planScopeManager = get(),
            bufferSufficiencyChecker = get(),
            sourceScopeManager = get(),
            pendingTimestamp = get(),
            bufferTargetController = get(),
        )
    }
    single<AudioTrackController> {
        // Takes PlaybackController eagerly. Resolving this first therefore builds the full
        // PlaybackController graph, including AudioQualityManager.
        AudioTrackControllerDefinition.defineProduct(
            sourceListController = get(),
            eventEmitter = get(EventQualifier.EventBus),
            trackSelectorWrapper = get(),
            playbackController = get(),
        )
    }
    single<AudioQualityManager> {
        // The provider returns the PlaybackController single on each call, so repeated calls are
        // cheap once it exists.
        AudioQualityManagerDefinition.defineProduct(
            sourceListController = get(),
            eventEmitter = get(EventQualifier.EventBus),
            trackSelectorWrapper = get(),
            // Looked up when first used: PlaybackController needs this manager to be built.
            playbackControllerProvider = { get<PlaybackController>() },
        )
    }
    // bind makes the same BufferTargetController instance resolvable as PlaybackPreloader, so both
    // roles share one buffer target state.
    single<BufferTargetController> {
        BufferTargetControllerDefinition.defineProduct(
            playerSettings = get(),
            trackSelectorWrapper = get(),
            sourceScopeManager = get(),
        )
    } bind PlaybackPreloader::class
    single<BufferApi> {
        BufferApiDefinition.defineProduct(
            pendingTimestamp = get(),
            sourceListController = get(),
            planScopeManager = get(),
        )
    }
    single<ClockSynchronizationService> {
        ClockSynchronizationServiceDefinition.defineProduct(
            timeProvider = get(),
            context = get(),
        )
    }
    // The single argument is resolved by the parameter type of defineProduct.
    single<OrientationHandler> { OrientationHandlerDefinition.defineProduct(get()) }
    single<VrControl> { VrControlDefinition.defineProduct(orientationHandler = get()) }

    // Receives the DrmSessionManagerRegistry single, so DRM sessions registered here are the same
    // ones PlaybackController and MetadataComponent use.
    single<DrmPlaybackSource> {
        PlaybackServiceDefinition.defineProduct(
            context = get(),
            drmSessionManagerRegistry = get(),
            scopeProvider = get(),
            planScopeManager = get(),
        )
    }

    single<TimeProvider> { ThreadUtilDefinition.defineProduct() }
    // A factory, so each get creates a separate Timer and no two consumers share one.
    factory<Timer> { TimerDefinition.defineProduct() }
    // Clock depends on ScopeProvider, which reaches back through the Handler and Looper chain on
    // first lookup.
    single<Clock> { UtilHelperDefinition.defineProduct(scopeProvider = get()) }

    // Both conditions are checked once when the module is built. QuartileAdListener is registered
    // inside the same block, so AdPlayback's lookup of it only exists alongside it.
    if (AdSupport.isAvailable() && !disableLicensing) {
        single<QuartileAdListener> {
            EventPublisherDefinition.defineProduct(eventEmitter = get(EventQualifier.EventBus))
        }
        single<AdPlayback> {
            // Receives the same SourceProvider single that SourceListController uses, along with
            // the EventBus emitter shared with the quartile listener.
            SourceProviderDefinition.defineProduct(
                context = get(),
                mainHandler = get(),
                eventEmitter = get(EventQualifier.EventBus),
                sourceProvider = get(),
                quartileAdListener = get(),
                drmPlaybackSource = get(),
                closeableSource = get(),
                playerSettings = get(),
            )
        }
    }
}
