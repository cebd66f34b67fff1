/*
 * Wires an ExoPlayer to the player API. The constructor builds the track selector and bandwidth
 * meter from the adaptation config, then listens on its own event bus: a LicenseValidated event
 * runs startIfLicenseGranted, and every PlayerEvent.Error runs stopIfLicenseDenied. load, play and
 * the grant all lead into startIfLicenseGranted, which turns the flags preparePending and
 * playRequested into ExoPlayer's prepare and playWhenReady, so calls made before the grant take
 * effect when it arrives. The ExoPlayer listener maps state changes, errors and track changes to
 * events and to the cached quality list.
 */
package com.bitmovin.player.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.AdaptationConfig;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.config.DeficiencyReporter;
import com.bitmovin.player.event.EventBusImpl;
import com.bitmovin.player.licensing.LicenseManager;
import com.bitmovin.player.licensing.LicenseManager2;
import com.bitmovin.player.licensing.LicenseStatus;
import com.bitmovin.player.quality.VideoAdaptationTrackSelection;
import com.bitmovin.player.util.DefaultScopeProvider;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * The player: ExoPlayer plays, and its state, errors and the licence outcome become events.
 *
 * Must be created on the main thread; the events arrive there. The licence is requested at
 * creation. Playback starts only once it is granted: until then a loaded source is not opened and
 * play() waits for the grant; once it is denied the player stops and play() does nothing. Licence
 * and playback errors arrive as error events with their localized message (errors of loading the
 * source as SourceEvent.Error).
 */
public final class PlayerImpl implements Player {

    /**
     * Bound to the main looper: an event emitted on the main thread reaches listeners at once, and
     * one emitted on another thread is posted there.
     */
    private final EventBusImpl eventEmitter = new EventBusImpl(new Handler(Looper.getMainLooper()));
    private final DeficiencyReporter deficiencyService;
    /**
     * Shared with the licence manager; load replaces its playlist with a list holding only the new
     * source.
     */
    private final SourceSettings playerSettings;
    private final LicenseManager2 licenseManager;
    private final DataSource.Factory dataSourceFactory;
    private final DefaultTrackSelector trackSelector;
    private final SimpleExoPlayer exoPlayer;

    /**
     * Written on the playback thread too: the adaptation asks for it there.
     */
    private volatile List<VideoQuality> availableVideoQualities = Collections.emptyList();

    /**
     * The last loaded source; LoadedSource.isActive compares against it, so loading another source
     * makes the previous one inactive.
     */
    private Source activeSource;

    /**
     * The loaded source waits to be opened until the licence is granted.
     */
    private boolean preparePending;

    /**
     * play() was called and pause() not since; the player plays once the licence is granted.
     */
    private boolean playRequested;

    /**
     * Ready is emitted once for each loaded source.
     */
    private boolean readyEmitted;

    private final com.google.android.exoplayer2.Player.Listener exoPlayerListener = new com.google.android.exoplayer2.Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // readyEmitted keeps later STATE_READY transitions, such as after buffering or a seek,
            // from emitting Ready again; load resets it for the next source.
            if (state == com.google.android.exoplayer2.Player.STATE_READY && !readyEmitted) {
                readyEmitted = true;
                eventEmitter.emit(new PlayerEvent.Ready());
            } else if (state == com.google.android.exoplayer2.Player.STATE_ENDED) {
                eventEmitter.emit(new PlayerEvent.PlaybackFinished());
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Only the change to playing emits an event here; pause emits Paused itself.
            if (isPlaying) {
                eventEmitter.emit(new PlayerEvent.Playing());
            }
        }

        @Override
        public void onPlayerError(@NotNull ExoPlaybackException error) {
            // Prefers the cause's message; otherwise the exception's own, where String.valueOf
            // turns a missing message into the text null, so a replacement string is always
            // passed.
            String reason = error.getCause() != null && error.getCause().getMessage() != null
                    ? error.getCause().getMessage()
                    : String.valueOf(error.getMessage());
            // TYPE_SOURCE errors are reported as source errors and all other types as player
            // errors, each with the exception as data and the reason as the only replacement.
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                deficiencyService.reportError(SourceErrorCode.General, error, reason);
            } else {
                deficiencyService.reportError(PlayerErrorCode.General, error, reason);
            }
        }

        @Override
        public void onTracksChanged(@NotNull TrackGroupArray trackGroups, @NotNull TrackSelectionArray trackSelections) {
            // Rebuilt from the mapped track info on each track change; the track selection can
            // also write this field from the playback thread through the callback given in the
            // constructor.
            availableVideoQualities = videoQualities();
        }
    };

    public PlayerImpl(@NotNull Context context, @NotNull PlayerConfig playerConfig) {
        // One scope provider is shared by the licence manager and its HTTP client.
        DefaultScopeProvider scopeProvider = new DefaultScopeProvider();
        deficiencyService = new DeficiencyReporter(context, eventEmitter);
        playerSettings = new SourceSettings(context, playerConfig, playerConfig.getKey());
        licenseManager = new LicenseManager(scopeProvider, eventEmitter, playerSettings, deficiencyService, new HttpPostClient(scopeProvider));
        dataSourceFactory = new DefaultDataSourceFactory(context);

        AdaptationConfig adaptationConfig = playerConfig.getAdaptationConfig();
        // With rebuffering allowed the adaptation may use the whole bandwidth estimate (fraction
        // 1); otherwise ExoPlayer's default fraction keeps a margin.
        float bandwidthFraction = adaptationConfig.isRebufferingAllowed() ? 1f : AdaptiveTrackSelection.DEFAULT_BANDWIDTH_FRACTION;
        // The factory gets the app's VideoAdaptation and a callback that stores the qualities it
        // sees in availableVideoQualities, which is why that field is volatile.
        trackSelector = new DefaultTrackSelector(context, new VideoAdaptationTrackSelection.Factory(
                adaptationConfig.getVideoAdaptation(), bandwidthFraction,
                videoQualities -> availableVideoQualities = videoQualities));
        // Caps the selectable video bitrate; the default Int.MAX_VALUE sets no real limit.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoBitrate(adaptationConfig.getMaxSelectableVideoBitrate()));
        DefaultBandwidthMeter.Builder bandwidthMeter = new DefaultBandwidthMeter.Builder(context);
        // Without a startup bitrate the meter keeps its own initial estimate.
        if (adaptationConfig.getStartupBitrate() != null) {
            bandwidthMeter.setInitialBitrateEstimate(adaptationConfig.getStartupBitrate());
        }
        exoPlayer = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter.build())
                .build();
        exoPlayer.addListener(exoPlayerListener);

        // Runs for every player error, not only licence ones; stopIfLicenseDenied acts only if the
        // licence status is Denied at that moment.
        eventEmitter.on(JvmClassMappingKt.getKotlinClass(PlayerEvent.Error.class), error -> {
            stopIfLicenseDenied();
            return Unit.INSTANCE;
        });
        // A grant carries out whatever load or play requested before it arrived.
        eventEmitter.on(JvmClassMappingKt.getKotlinClass(PlayerEvent.LicenseValidated.class), licenseValidated -> {
            startIfLicenseGranted();
            return Unit.INSTANCE;
        });
        // The bus is started before the licence request, because events emitted to a bus that is
        // not running are dropped.
        eventEmitter.start();
        deficiencyService.start();
        playerSettings.start();
        // Requested last, once every listener is registered and every part started.
        licenseManager.requestLicense();
    }

    @NotNull
    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        return availableVideoQualities;
    }

    @Override
    public void load(@NotNull SourceConfig sourceConfig) {
        // Each load makes a new LoadedSource; one from an earlier load reports isActive false from
        // now on.
        Source source = new LoadedSource(sourceConfig);
        activeSource = source;
        playerSettings.setPlaylistConfig(new PlaylistConfig(Collections.singletonList(source)));
        // Cleared so the previous source's qualities are not reported; the next track change fills
        // it again.
        availableVideoQualities = Collections.emptyList();
        readyEmitted = false;
        eventEmitter.emit(new SourceEvent.Load());
        // The media source is set at once but prepared only in startIfLicenseGranted, so loading
        // does not begin before the licence is granted.
        exoPlayer.setMediaSource(createMediaSource(sourceConfig));
        preparePending = true;
        startIfLicenseGranted();
    }

    @Override
    public void play() {
        // A denied licence or a play already requested makes this a no-op, so Play is emitted once
        // per request; before the grant it only records the request.
        if (licenseManager.getLicenseStatus() == LicenseStatus.Denied || playRequested) {
            return;
        }
        playRequested = true;
        eventEmitter.emit(new PlayerEvent.Play());
        startIfLicenseGranted();
    }

    @Override
    public void pause() {
        // A pause without a pending play emits nothing, so Paused is emitted at most once per play
        // request, including when stopIfLicenseDenied pauses.
        if (!playRequested) {
            return;
        }
        playRequested = false;
        exoPlayer.setPlayWhenReady(false);
        eventEmitter.emit(new PlayerEvent.Paused());
    }

    @Override
    public void seek(double time) {
        // Seconds become milliseconds with rounding: 12.3456 s is 12345.6 ms, rounded to 12346.
        exoPlayer.seekTo(Math.round(time * 1000));
    }

    @Override
    public <E extends Event> void on(@NotNull Class<E> eventClass, @NotNull EventListener<E> eventListener) {
        // An EventListener is itself a function, so it is stored as one and off can later remove
        // it with the same object.
        eventEmitter.on(JvmClassMappingKt.getKotlinClass(eventClass), eventListener);
    }

    @Override
    public <E extends Event> void on(@NotNull Class<E> eventClass, @NotNull Function1<? super E, Unit> action) {
        eventEmitter.on(JvmClassMappingKt.getKotlinClass(eventClass), action);
    }

    @Override
    public <E extends Event> void off(@NotNull Function1<? super E, Unit> action) {
        // Removal compares by identity: only the very object given to on is removed, and a
        // different but equal lambda removes nothing.
        eventEmitter.off(action);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    /**
     * Whether playback was asked for (and not paused since), even while it buffers.
     */
    public boolean isPlayRequested() {
        return playRequested;
    }

    public void setVideoSurfaceView(@NotNull SurfaceView surfaceView) {
        exoPlayer.setVideoSurfaceView(surfaceView);
    }

    public void clearVideoSurfaceView(@NotNull SurfaceView surfaceView) {
        exoPlayer.clearVideoSurfaceView(surfaceView);
    }

    /**
     * Releases the player for good; it emits nothing after this.
     */
    public void destroy() {
        // Licence manager and reporters stop first, then the listener is detached and ExoPlayer
        // released; the bus stops last, so events still queued for the main thread are dropped
        // when they come up.
        licenseManager.dispose();
        deficiencyService.stop();
        playerSettings.stop();
        exoPlayer.removeListener(exoPlayerListener);
        exoPlayer.release();
        eventEmitter.stop();
    }

    /**
     * Opens the loaded source and plays it if asked to, once the licence is granted.
     */
    private void startIfLicenseGranted() {
        // Until the grant neither flag is consumed, so a pending prepare and play wait for the
        // LicenseValidated event to call here again.
        if (licenseManager.getLicenseStatus() != LicenseStatus.Granted) {
            return;
        }
        // prepare runs once per load; later calls, such as from play, skip it.
        if (preparePending) {
            preparePending = false;
            exoPlayer.prepare();
        }
        // Checked after preparing, so a play requested before the load or the grant starts as soon
        // as both have happened.
        if (playRequested) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    private void stopIfLicenseDenied() {
        // pause clears playRequested and emits Paused if a play was pending; stop then halts
        // playback, and play's Denied check refuses any later request.
        if (licenseManager.getLicenseStatus() == LicenseStatus.Denied) {
            pause();
            exoPlayer.stop();
        }
    }

    private MediaSource createMediaSource(SourceConfig sourceConfig) {
        MediaItem mediaItem = MediaItem.fromUri(sourceConfig.getUrl());
        // SourceType has three values, so the default branch is Progressive.
        switch (sourceConfig.getType()) {
            case Hls:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case Dash:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
    }

    /**
     * All formats of the video renderer's track groups, in the source's order.
     */
    private List<VideoQuality> videoQualities() {
        // Null until tracks have been mapped for a source, which gives an empty list.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        List<VideoQuality> videoQualities = new ArrayList<>();
        if (trackInfo == null) {
            return videoQualities;
        }
        for (int renderer = 0; renderer < trackInfo.getRendererCount(); renderer++) {
            // Only video renderers count; track groups of other renderers are skipped.
            if (trackInfo.getRendererType(renderer) != C.TRACK_TYPE_VIDEO) {
                continue;
            }
            TrackGroupArray groups = trackInfo.getTrackGroups(renderer);
            for (int group = 0; group < groups.length; group++) {
                // Each group's formats become VideoQuality objects through
                // VideoAdaptationTrackSelection.videoQualitiesOf, appended in group order.
                videoQualities.addAll(VideoAdaptationTrackSelection.videoQualitiesOf(groups.get(group)));
            }
        }
        return videoQualities;
    }

    /**
     * An inner class so that isActive can read the player's activeSource.
     */
    private final class LoadedSource implements Source {
        @NotNull
        private final SourceConfig config;

        LoadedSource(@NotNull SourceConfig config) {
            this.config = config;
        }

        @Override
        public boolean isActive() {
            // Compares by identity, so only the instance made by the latest load is active.
            return activeSource == this;
        }

        @NotNull
        @Override
        public SourceConfig getConfig() {
            return config;
        }
    }
}
