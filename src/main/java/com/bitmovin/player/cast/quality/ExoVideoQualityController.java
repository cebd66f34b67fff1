/*
 * Manages video quality selection for the local playback engine on top of AbstractQualitySelector,
 * which is configured for the video track type. The base selector calls back into this class to
 * decide which formats count as video, which are excluded, how a format becomes a VideoQuality,
 * and which event to emit when the selected, downloading or playing quality changes. Config is
 * read in onInitialized: an optional VideoAdaptation from the adaptation config is stored and
 * later used for labels. start installs the override filter on the track selector wrapper before
 * the base starts, and stop clears it before the base stops.
 */
package com.bitmovin.player.cast.quality;

import android.os.Handler;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.AdaptationConfig;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.config.DeficiencyService;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.exoplayer.PlaybackEngine;
import com.bitmovin.player.exoplayer.format.FormatUtil;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper;
import com.bitmovin.player.exoplayer.trackselection.override.QualityOverrideFilter;
import com.bitmovin.player.quality.AbstractQualitySelector;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public class ExoVideoQualityController extends AbstractQualitySelector<VideoQuality> implements VideoQualitySource {

    /**
     * Stays null unless the player config has an adaptation config that supplies one;
     * isAdaptiveEnabled reports exactly that, and getLabelForId calls into it.
     */
    private VideoAdaptation videoAdaptation;

    public ExoVideoQualityController(EventEmitter2<Event, EventListener2> eventEmitter,
                                     DeficiencyService deficiencyService,
                                     PlayerSettings player,
                                     PlaybackEngine engine,
                                     TrackSelectorWrapper selector,
                                     TrackSelection.Factory trackSelectionFactory,
                                     Handler handler) {
        super(C.TRACK_TYPE_VIDEO, AUTO_QUALITY, eventEmitter, deficiencyService, player, engine, selector, trackSelectionFactory, handler);
    }



    // region Initialization

    @Override
    public void onInitialized() {
        loadAdaptationConfig();
    }

    /**
     * Reads in specific config values that can influence video quality track selection.
     */
    private void loadAdaptationConfig() {
        // A missing adaptation config leaves videoAdaptation at its previous value, which is null
        // if it was never set.
        AdaptationConfig config = configProvider.getPlayerConfig().getAdaptationConfig();
        if (config != null) {
            videoAdaptation = config.getVideoAdaptation();
        }
    }

    @Override
    public boolean isSupportedMimeType(String mimeType) {
        // Matches any MIME type string containing the video base type, so for example "video/avc"
        // is supported while null or "audio/mp4a-latm" is not.
        return mimeType != null && mimeType.contains(MimeTypes.BASE_TYPE_VIDEO);
    }

    @Override
    public boolean isExcluded(TrackGroup group, int trackIndex, Format format) {
        // Before any tracks are mapped there is no support level to filter on, so only trick-play
        // formats are excluded.
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelectorWrapper.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo == null) {
            return FormatUtil.isTrickPlay(format);
        }

        // The renderer index comes from the video track type, and the group's position within that
        // renderer's track groups plus the track index select the support level that the player's
        // video filter is checked against.
        MediaFilter videoFilter = configProvider.getPlayerConfig().getPlaybackConfig().getVideoFilter();
        int rendererIndex = findTrackIndex(trackController, C.TRACK_TYPE_VIDEO);
        int support = currentMappedTrackInfo.getTrackSupport(rendererIndex,
                currentMappedTrackInfo.getTrackGroups(rendererIndex).indexOf(group),
                trackIndex);

        // A format is excluded if it is trick-play or if the video filter rejects its support
        // level.
        return FormatUtil.isTrickPlay(format) || !FormatUtil.isAllowedByFilter(videoFilter, support);
    }

    @Override
    public void onExcludedFormat(Format excludedFormat) {
        // The warning text lists the format's id, codecs, width, height and bitrate so the
        // filtered quality can be identified.
        String message = "The video quality with ID " + excludedFormat.id + ", codecs " + excludedFormat.codecs + ", width "
                        + excludedFormat.width + ", height " + excludedFormat.height + " and bitrate " + excludedFormat.bitrate
                        + " was filtered out of the playback session";

        SourceEvent.Warning warning = new SourceEvent.Warning(SourceWarningCode.MediaFiltered, message);

        // The warning is emitted through sourceConfig, not through eventEmitter, which the quality
        // change callbacks below use.
        sourceConfig.emit(warning);
    }

    // endregion

    @Override
    public VideoQuality createQuality(Format format) {
        // The bitrate is integer-divided by 1000, so a 1280x720 format at 2499999 bps gets the
        // label "1280x720, 2499kbps"; when the format has no id, a generated one is used instead.
        String label = format.width + "x" + format.height + ", " + format.bitrate / 1000 + "kbps";
        String id = format.id != null ? format.id : generateId();

        return new VideoQuality(id, label, format.bitrate, format.codecs, format.frameRate, format.width, format.height);
    }

    @Override
    public VideoQuality copyWithLabel(VideoQuality quality, String label) {
        // Copies every field except the label, which is replaced by the given one.
        return new VideoQuality(
                quality.getId(),
                label,
                quality.getBitrate(),
                quality.getCodec(),
                quality.getFrameRate(),
                quality.getWidth(),
                quality.getHeight());
    }

    @Override
    public void onVideoQualityChanged(VideoQuality previousQuality, VideoQuality newQuality) {
        // The three callbacks emit different event types: the selected quality and the download
        // quality go out as source events, and the playback quality as a player event.
        eventEmitter.emit(new SourceEvent.VideoQualityChanged(previousQuality, newQuality));
    }

    @Override
    public void onDownloadQualityChanged(VideoQuality previousQuality, VideoQuality newQuality) {
        eventEmitter.emit(new SourceEvent.VideoDownloadQualityChanged(previousQuality, newQuality));
    }

    @Override
    public void onPlaybackQualityChanged(VideoQuality previousQuality, VideoQuality newQuality) {
        eventEmitter.emit(new PlayerEvent.VideoPlaybackQualityChanged(previousQuality, newQuality));
    }

    private void applyViewportSize(int width, int height) {
        // In ExoPlayer's DefaultTrackSelector the last argument says the viewport orientation may
        // change, so width and height can be treated as swappable when choosing tracks.
        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelectorWrapper.buildUponParameters().setViewportSize(
                width,
                height,
                true);

        trackSelectorWrapper.setParameters(parametersBuilder);
    }

    /**
     * Public entry point for the viewport size; it does nothing beyond applyViewportSize.
     */
    public void setViewport(int width, int height) {
        applyViewportSize(width, height);
    }

    // region Public API

    @Override
    public Format getCurrentFormat() {
        // The current format comes from the track controller, not from the qualities list.
        return trackController.getVideoFormat();
    }

    @Override
    public boolean isAdaptiveEnabled() {
        // True only when a VideoAdaptation was loaded from the adaptation config.
        return videoAdaptation != null;
    }

    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        // Returns a copy, so callers can't modify the inherited qualities list.
        return new ArrayList<>(qualities);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        return playbackQuality;
    }

    @Override
    public VideoQuality getVideoQuality() {
        return selectedQuality;
    }

    @Override
    public void setVideoQuality(String qualityId) {
        // Selection by id is handled by the base selector.
        selectQualityById(qualityId);
    }

    @Override
    public String getLabelForId(String qualityId) {
        // The adaptation callback receives only the quality id wrapped in VideoAdaptationData, and
        // its return value is used as the label.
        VideoAdaptationData data = new VideoAdaptationData(qualityId);
        return videoAdaptation.onVideoAdaptation(data);
    }

    // endregion

    @Override
    public void start() {
        // The filter is set before super.start() and cleared before super.stop(), so it is active
        // for the whole time the base selector is started.
        trackSelectorWrapper.setOverrideFilter(overrideFilter);

        super.start();
    }

    @Override
    public void stop() {
        trackSelectorWrapper.setOverrideFilter((QualityOverrideFilter) null);

        super.stop();
    }
}
