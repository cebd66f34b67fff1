/*
 * Tracks the qualities of one track type for the local playback engine and lets callers pin a
 * quality by id or go back to automatic selection. Once started, it listens to the engine's
 * media-source and analytics callbacks and to the player's event bus. Track-selection changes
 * rebuild the quality list from the selected track group, downstream format changes update the
 * download format, and input format changes update the playback format and the pending quality.
 * Subclasses learn of each change through the abstract hooks, and the override filter lets them
 * redirect adaptive choices to a preferred id. reset() clears the shared state at construction,
 * start, stop and on Active events.
 */
package com.bitmovin.player.quality;

import android.os.Handler;
import android.util.Pair;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.config.DeficiencyService;
import com.bitmovin.player.core.AbstractStartable;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.exoplayer.PlaybackEngine;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper;
import com.bitmovin.player.exoplayer.trackselection.override.QualityOverrideFilter;
import com.bitmovin.player.util.track.LabelFormatter;
import com.bitmovin.player.util.track.TrackUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.Validate;

/**
 * E is the concrete quality type that subclasses build from formats in createQuality and relabel
 * in withLabel.
 */
public abstract class AbstractQualitySelector<E extends Quality> extends AbstractStartable {

    /**
     * updateQualities replaces this list with a new one instead of editing it, so a reference held
     * by a caller keeps the old entries.
     */
    public List<E> qualities;   // all renderable qualities, excluding those that are excluded for some other reason
    /**
     * Holds the quality pinned through selectQualityById, or defaultQuality when selection is
     * automatic; reset also restores defaultQuality.
     */
    public E currentQuality;
    /**
     * Holds the quality that matches the latest playback format, or null when that format's id is
     * not in qualities.
     */
    public E pendingQuality;
    /**
     * Holds the last downstream format loaded for this track type; TrackUtil.areEqual against it
     * suppresses repeated notifications.
     */
    public Format downloadFormat;
    public Format playbackFormat;
    public TrackGroup currentTrackGroup;
    public PlayerSettings configProvider;
    public EventEmitter2<Event, EventListener2> eventBus;
    public TrackSelection.Factory selectionFactory;
    public DeficiencyService sourceConfig;
    public TrackSelectorWrapper trackSelectorWrapper;
    public PlaybackEngine trackController;
    /**
     * Compared with the load data's track type, with C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_VIDEO, and
     * with renderer types, so one instance serves only one kind of media.
     */
    private final int trackType;
    /**
     * Stands for automatic selection: "auto" in selectQualityById sets it as the current quality.
     */
    private final E defaultQuality;

    private final EventListener<PlayerEvent.Active> activeListener = event -> onActive((PlayerEvent.Active)event);
    private final EventListener<PlayerEvent.PlaylistTransition> playlistListener = event -> onPlaylistTransition((PlayerEvent.PlaylistTransition)event);

    /**
     * Used only by onPlaylistTransition to post the playback-format update so it runs later
     * instead of inside the event callback.
     */
    private Handler handler;

    /**
     * Returns the index within the group of the format to use in place of formatIndex, or
     * C.INDEX_UNSET to keep it. Example: the format at index 2 has id "v3" and
     * getPreferredQualityId("v3") returns "v1", which sits at index 0, so 0 is returned.
     */
    public QualityOverrideFilter overrideFilter = new QualityOverrideFilter() {
        @Override
        public int findOverrideIndex(TrackGroup group, int videoTrackIndex, int formatIndex) {
            if (!isRunning()) {
                return C.INDEX_UNSET;
            }
            if (!isAdaptiveEnabled()) {
                return C.INDEX_UNSET;
            }
            Format format = group.getFormat(formatIndex);
            // Only formats present in qualities, that is formats not excluded, can be redirected.
            if (findQualityById(format.id) == null) {
                return C.INDEX_UNSET;
            }
            String bestQualityId = getPreferredQualityId(format.id);
            if (bestQualityId == null || bestQualityId.equals(format.id)) {
                return C.INDEX_UNSET;
            }
            // This can still be C.INDEX_UNSET when the preferred id is not in this group.
            return indexOfFormat(group, bestQualityId);
        }
    };

    private final MediaSourceEventListener downstreamListener = new MediaSourceEventListener() {
        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            if (!isRunning()) {
                return;
            }

            // The engine reports loads of every track type, so loads for other types are ignored
            // here.
            if (mediaLoadData.trackType != trackType) {
                return;
            }

            updateDownloadFormat(mediaLoadData.trackFormat);
        }
    };

    private final AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // No running check is needed here because updateTrackGroup makes it.
            updateTrackGroup(trackSelections);
        }

        @Override
        public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
            if (trackType != C.TRACK_TYPE_AUDIO) {
                return;
            }
            if (isRunning()) {
                onInputFormatChanged(eventTime, format);
            }
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
            if (trackType != C.TRACK_TYPE_VIDEO) {
                return;
            }
            if (isRunning()) {
                onInputFormatChanged(eventTime, format);
            }
        }
    };

    public abstract Format getCurrentFormat();

    public abstract boolean isExcluded(TrackGroup trackGroup, int formatIndex, Format format);

    public abstract E createQuality(Format format);

    public abstract void onCurrentQualityChanged(E previousQuality, E currentQuality);

    public abstract void onPendingQualityChanged(E previousQuality, E currentQuality);

    public abstract boolean isSupportedMimeType(String mimeType);

    public abstract String getPreferredQualityId(String id);

    public abstract E withLabel(E quality, String label);

    public abstract void onDownloadQualityChanged(E previousQuality, E currentQuality);

    public abstract void onExcludedFormat(Format format);

    public abstract boolean isAdaptiveEnabled();

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Validate.notNull throws for a null defaultQuality, trackController, trackSelectorWrapper or
     * selectionFactory. reset() runs before onInitialized() so the hook sees empty state. Both run
     * inside this superclass constructor, before any subclass field initializers.
     */
    public AbstractQualitySelector(int trackType, E defaultQuality, EventEmitter2<Event, EventListener2> eventBus, DeficiencyService sourceConfig, PlayerSettings configProvider, PlaybackEngine trackController, TrackSelectorWrapper trackSelectorWrapper, TrackSelection.Factory selectionFactory, Handler handler) {
        Validate.notNull(defaultQuality);
        Validate.notNull(trackController);
        Validate.notNull(trackSelectorWrapper);
        Validate.notNull(selectionFactory);

        this.trackType = trackType;
        this.defaultQuality = defaultQuality;
        this.eventBus = eventBus;
        this.sourceConfig = sourceConfig;
        this.configProvider = configProvider;
        this.trackController = trackController;
        this.trackSelectorWrapper = trackSelectorWrapper;
        this.selectionFactory = selectionFactory;
        this.handler = handler;
        this.qualities = new ArrayList<>();

        reset();

        onInitialized();
    }

    /**
     * Empty hook that subclasses may override. It runs during construction.
     */
    public void onInitialized() {
    }

    /**
     * Clears state without calling any change hook, so subclasses are not told that the current
     * quality went back to defaultQuality.
     */
    public void reset() {
        downloadFormat = null;
        playbackFormat = null;
        currentTrackGroup = null;
        currentQuality = defaultQuality;
        pendingQuality = null;
        qualities.clear();
    }

    @Override
    public void start() {
        super.start();
        trackController.addMediaSourceEventListener(downstreamListener);
        trackController.addAnalyticsListener(analyticsListener);
        eventBus.on(PlayerEvent.Active.class, activeListener);
        eventBus.on(PlayerEvent.PlaylistTransition.class, playlistListener);
        // Resets after registering so each start begins with an empty list and automatic
        // selection.
        reset();
    }

    @Override
    public void stop() {
        // Listeners are removed before the state is cleared and before super.stop().
        trackController.removeMediaSourceEventListener(downstreamListener);
        trackController.removeAnalyticsListener(analyticsListener);
        eventBus.off(activeListener);
        eventBus.off(playlistListener);
        reset();
        super.stop();
    }

    /**
     * Returns silently when the id is null, there is no mapped track info, the id is unknown, it
     * is already current, or it is not in this renderer's groups. For "auto", matched in any case,
     * it rebuilds the parameters from this renderer's existing override through TrackUtil and sets
     * defaultQuality as current. Any other id pins its group and format index with a
     * SelectionOverride.
     */
    public void selectQualityById(String qualityId) {
        if (qualityId == null) {
            return;
        }

        int rendererIndex = findTrackIndex(trackController, trackType);
        TrackGroupArray trackGroups;
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelectorWrapper.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return;
        }
        trackGroups = trackInfo.getTrackGroups(rendererIndex);

        if (qualityId.equalsIgnoreCase("auto")) {
            // Automatic selection
            DefaultTrackSelector.Parameters defaultParams = trackSelectorWrapper.getParameters();
            DefaultTrackSelector.ParametersBuilder parametersBuilder = defaultParams.buildUpon();
            DefaultTrackSelector.SelectionOverride autoOverride = TrackUtil.resolveSelectionOverride(defaultParams.getSelectionOverride(rendererIndex, trackGroups), trackGroups);
            if (autoOverride != null) {
                parametersBuilder = TrackUtil.applySelectionOverride(parametersBuilder, trackGroups, rendererIndex, autoOverride);
            }
            trackSelectorWrapper.setParameters(parametersBuilder);
            setCurrentQuality(defaultQuality);
            return;
        }

        final E quality = findQualityById(qualityId);
        if (quality == null) {
            return;
        }
        // Choosing the current quality again is a no-op and does not reapply the parameters.
        if (currentQuality != null && quality.getId().equals(currentQuality.getId())) {
            return;
        }

        // first is the index of the group in the renderer's array, and second is the index of the
        // format in that group.
        Pair<Integer, Integer> trackAndFormatIds = findTrackAndIndex(trackGroups, qualityId);
        if (trackAndFormatIds == null) {
            return;
        }

        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelectorWrapper.buildUponParameters();
        parametersBuilder.setSelectionOverride(
                rendererIndex,
                trackGroups,
                new DefaultTrackSelector.SelectionOverride(trackAndFormatIds.first, trackAndFormatIds.second)
        );

        trackSelectorWrapper.setParameters(parametersBuilder);
        // The current quality changes only after the new parameters are applied.
        setCurrentQuality(quality);
    }

    private void updateTrackGroup(TrackSelectionArray selections) {
        if (!isRunning()) {
            return;
        }

        // When no selection has a supported format, the group becomes null and updateQualities
        // empties the list.
        TrackSelection trackSelection = findSelectedTrack(selections);

        TrackGroup trackGroup = null;
        if (trackSelection != null) {
            trackGroup = trackSelection.getTrackGroup();
        }

        // When the group is unchanged, the existing list and its quality objects are kept.
        if (TrackUtil.areEqual(currentTrackGroup, trackGroup)) {
            return;
        }

        currentTrackGroup = trackGroup;

        updateQualities(currentTrackGroup);
    }

    /**
     * Returns the first non-null selection whose selected format has a mime type the subclass
     * supports, or null.
     */
    private TrackSelection findSelectedTrack(TrackSelectionArray selections) {
        // The format of the selected track may be null at this point; so we keep
        // checking further tracks, until we find one with a known format.
        for (int i = 0; i < selections.length; i++) {
            TrackSelection selection = selections.get(i);
            if (selection != null) {
                Format selectedFormat = selection.getSelectedFormat();
                if (selectedFormat != null && isSupportedMimeType(selectedFormat.sampleMimeType)) {
                    return selection;
                }
            }
        }

        return null;
    }

    /**
     * Builds the list in the group's format order. Each excluded format is reported through
     * onExcludedFormat and skipped, and a null group gives an empty list.
     */
    public void updateQualities(TrackGroup trackGroup) {
        List<E> newQualities = new ArrayList<>();

        if (trackGroup != null) {
            for (int i = 0; i < trackGroup.length; i++) {
                Format format = trackGroup.getFormat(i);

                if (isExcluded(trackGroup, i, format)) {
                    onExcludedFormat(format);
                    continue;
                }

                newQualities.add(toQuality(format));
            }
        }

        qualities = newQualities;
    }

    /**
     * Scans the list and returns the first quality with an equal id, or null when none matches.
     */
    public E findQualityById(String id) {
        for (E quality : qualities) {
            if (quality.getId().equals(id)) {
                return quality;
            }
        }
        return null;
    }

    /**
     * The label from LabelFormatter replaces the quality's own label only when the two differ.
     * withLabel then returns the quality to keep.
     */
    public E toQuality(Format format) {
        E quality = createQuality(format);
        String bestLabel = LabelFormatter.createLabel(configProvider.getSourceConfig(), quality);
        if (!TrackUtil.areEqual(bestLabel, quality.getLabel())) {
            quality = withLabel(quality, bestLabel);
        }
        return quality;
    }

    /**
     * Fires onCurrentQualityChanged only when the quality differs by TrackUtil.areEqual.
     */
    private void setCurrentQuality(E quality) {
        if (TrackUtil.areEqual(currentQuality, quality)) {
            return;
        }

        E previousQuality = currentQuality;
        currentQuality = quality;

        onCurrentQualityChanged(previousQuality, currentQuality);
    }

    /**
     * Always fires the hook, even when the quality is unchanged; updatePlaybackFormat avoids
     * repeats by comparing formats.
     */
    private void setPendingQuality(E oldQuality, E newQuality) {
        pendingQuality = newQuality;

        onPendingQualityChanged(oldQuality, pendingQuality);
    }

    /**
     * The old quality is looked up in the current list, so it is null when the list was rebuilt
     * without that id.
     */
    private void updateDownloadFormat(Format format) {
        if (TrackUtil.areEqual(format, downloadFormat)) {
            return;
        }

        E newQuality = null;
        if (format != null) {
            newQuality = findQualityById(format.id);
        }
        E oldQuality = null;
        if (downloadFormat != null) {
            oldQuality = findQualityById(downloadFormat.id);
        }
        downloadFormat = format;

        onDownloadQualityChanged(oldQuality, newQuality);
    }

    /**
     * Duplicates are detected on formats, not qualities. The old value is pendingQuality and the
     * new one is the lookup of the format's id, which is null for excluded or unknown formats.
     */
    public void updatePlaybackFormat(Format format) {
        if (TrackUtil.areEqual(format, playbackFormat)) {
            return;
        }

        E newQuality = null;
        if (format != null) {
            newQuality = findQualityById(format.id);
        }
        E oldQuality = pendingQuality;
        playbackFormat = format;

        setPendingQuality(oldQuality, newQuality);
    }

    private void onPlaybackFormatChanged(Format format) {
        if (!isRunning()) {
            return;
        }
        updatePlaybackFormat(format);
    }

    /**
     * An Active event discards all quality state gathered so far.
     */
    private void onActive(PlayerEvent.Active event) {
        if (!isRunning()) {
            return;
        }
        reset();
    }

    /**
     * Does nothing until a supported track is selected. Otherwise it refreshes the group now and
     * posts the playback-format update with the format captured at this moment.
     */
    private void onPlaylistTransition(PlayerEvent.PlaylistTransition event) {
        TrackSelectionArray trackSelections = trackController.getCurrentTrackSelections2();
        if (findSelectedTrack(trackSelections) == null) {
            return;
        }
        updateTrackGroup(trackSelections);
        final Format currentFormat = getCurrentFormat();
        handler.post(() -> onPlaybackFormatChanged(currentFormat));
    }

    private void onInputFormatChanged(AnalyticsListener.EventTime eventTime, Format inputFormat) {
        // Only windows other than the current one are ignored, so formats of a preloaded next item
        // do not change the pending quality.
        if (eventTime.currentWindowIndex != eventTime.windowIndex) {
            // Ignore format changes of a window other than the current one.
            return;
        }
        updatePlaybackFormat(inputFormat);
    }

    /**
     * Scans groups in order and returns the first match. Example: id found at format 1 of group 0
     * gives (0, 1). Returns null when no group holds the id.
     */
    public static Pair<Integer, Integer> findTrackAndIndex(TrackGroupArray groups, String targetId) {
        for (int trackId = 0; trackId < groups.length; ++trackId) {
            int formatId = indexOfFormat(groups.get(trackId), targetId);
            if (formatId >= 0) {
                return new Pair<>(trackId, formatId);
            }
        }
        return null;
    }

    public static int indexOfFormat(TrackGroup group, String targetId) {
        for (int i = 0; i < group.length; ++i) {
            String id = group.getFormat(i).id;
            // Formats with a null id are skipped, so they can never match.
            if (id != null && id.equals(targetId))
                return i;
        }
        return C.INDEX_UNSET;
    }

    /**
     * Returns the first renderer whose type equals trackType, or C.INDEX_UNSET when none does.
     */
    public static int findTrackIndex(PlaybackEngine trackController, int trackType) {
        for (int i = 0; i < trackController.getRendererCount(); i++) {
            int rendererType = trackController.getRendererType2(i);
            if (rendererType == trackType) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }
}
