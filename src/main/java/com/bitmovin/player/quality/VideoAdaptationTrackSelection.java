package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adaptive video selection that lets a {@link VideoAdaptation} replace each quality decision.
 * The decision runs on the playback thread.
 */
public final class VideoAdaptationTrackSelection extends AdaptiveTrackSelection {

    /**
     * Gets all qualities of an adaptive video group when its selection is made, on the playback
     * thread, before the first decision asks the {@link VideoAdaptation}.
     */
    public interface VideoQualitiesListener {
        void onVideoQualities(@NotNull List<VideoQuality> videoQualities);
    }

    /**
     * Makes these selections for video and plain adaptive ones for other tracks.
     * bandwidthFraction is the part of the estimated bandwidth the decisions may use.
     */
    public static final class Factory extends AdaptiveTrackSelection.Factory {
        @Nullable
        private final VideoAdaptation videoAdaptation;
        private final float bandwidthFraction;
        @NotNull
        private final VideoQualitiesListener videoQualitiesListener;

        public Factory(@Nullable VideoAdaptation videoAdaptation, float bandwidthFraction, @NotNull VideoQualitiesListener videoQualitiesListener) {
            super(DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS, DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                    DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, bandwidthFraction);
            this.videoAdaptation = videoAdaptation;
            this.bandwidthFraction = bandwidthFraction;
            this.videoQualitiesListener = videoQualitiesListener;
        }

        @Override
        protected AdaptiveTrackSelection createAdaptiveTrackSelection(TrackGroup group, int[] tracks, int type, BandwidthMeter bandwidthMeter, ImmutableList<AdaptationCheckpoint> adaptationCheckpoints) {
            if (type != C.TRACK_TYPE_VIDEO) {
                return super.createAdaptiveTrackSelection(group, tracks, type, bandwidthMeter, adaptationCheckpoints);
            }
            videoQualitiesListener.onVideoQualities(videoQualitiesOf(group));
            return new VideoAdaptationTrackSelection(group, tracks, type, bandwidthMeter, bandwidthFraction, adaptationCheckpoints, videoAdaptation);
        }
    }

    @Nullable
    private final VideoAdaptation videoAdaptation;

    /**
     * Index (in this selection) of the quality the VideoAdaptation chose; -1 follows the adaptive
     * decision.
     */
    private volatile int chosenIndex = -1;

    private VideoAdaptationTrackSelection(TrackGroup group, int[] tracks, int type, BandwidthMeter bandwidthMeter, float bandwidthFraction, List<AdaptationCheckpoint> adaptationCheckpoints, @Nullable VideoAdaptation videoAdaptation) {
        super(group, tracks, type, bandwidthMeter,
                DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS, DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, bandwidthFraction,
                DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE, adaptationCheckpoints, Clock.DEFAULT);
        this.videoAdaptation = videoAdaptation;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
        if (videoAdaptation == null) {
            return;
        }
        chosenIndex = -1;
        VideoQuality suggested = qualityAt(super.getSelectedIndex());
        String chosenId = videoAdaptation.onVideoAdaptation(new VideoAdaptationData(suggested));
        for (int i = 0; i < length(); i++) {
            if (qualityAt(i).getId().equals(chosenId)) {
                chosenIndex = i;
                return;
            }
        }
    }

    @Override
    public int getSelectedIndex() {
        int chosen = chosenIndex;
        return chosen >= 0 ? chosen : super.getSelectedIndex();
    }

    private VideoQuality qualityAt(int index) {
        return toVideoQuality(getFormat(index), getIndexInTrackGroup(index));
    }

    /**
     * All formats of the group, in its order.
     */
    @NotNull
    public static List<VideoQuality> videoQualitiesOf(@NotNull TrackGroup group) {
        List<VideoQuality> videoQualities = new ArrayList<>();
        for (int i = 0; i < group.length; i++) {
            videoQualities.add(toVideoQuality(group.getFormat(i), i));
        }
        return videoQualities;
    }

    /**
     * A format without id is named by its index in its track group. Unknown numbers are -1.
     */
    @NotNull
    private static VideoQuality toVideoQuality(@NotNull Format format, int indexInGroup) {
        String id = format.id != null ? format.id : String.valueOf(indexInGroup);
        return new VideoQuality(id, format.bitrate, format.codecs, format.frameRate, format.width, format.height);
    }
}
