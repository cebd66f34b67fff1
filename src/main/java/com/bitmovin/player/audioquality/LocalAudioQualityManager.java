/*
 * Builds the list of audio qualities from the player's audio track formats and lets the shared
 * AbstractQualitySelector drive selection, calling back into this class to create, label and
 * filter qualities and to report changes as player or source events. commitAudioQuality snapshots
 * the current quality. On the next updateQualities, once the base class has rebuilt the list, the
 * snapshot is cleared and a quality with the same bitrate is selected, or auto if none matches.
 * Formats that the configured audio media filter rejects are reported as MediaFiltered source
 * warnings.
 */
package com.bitmovin.player.audioquality;

import android.os.Handler;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.config.DeficiencyService;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.exoplayer.PlaybackEngine;
import com.bitmovin.player.quality.AbstractQualitySelector;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper;
import com.bitmovin.player.track.TrackRolesKt;
import com.bitmovin.player.util.common.MainThreadExecutor;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.ArrayList;
import java.util.List;

public class LocalAudioQualityManager extends AbstractQualitySelector<AudioQuality> implements AudioQualityManager {

    /**
     * Snapshot set by commitAudioQuality and consumed by restorePendingQuality; null means there
     * is nothing to restore.
     */
    private AudioQuality pendingAudioQuality;

    public LocalAudioQualityManager(EventEmitter2<Event, EventListener2> eventBus,
                                    DeficiencyService configProvider,
                                    PlayerSettings playerSettings,
                                    PlaybackEngine playbackEngine,
                                    TrackSelectorWrapper trackSelectorWrapper,
                                    TrackSelection.Factory adaptiveTrackSelectionFactory,
                                    Handler handler) {
        super(
                C.TRACK_TYPE_AUDIO,
                AUTO_AUDIO_QUALITY,
                eventBus,
                configProvider,
                playerSettings,
                playbackEngine,
                trackSelectorWrapper,
                adaptiveTrackSelectionFactory,
                handler
        );
    }

    @Override
    public AudioQuality createQuality(Format f) {
        // Integer division drops the remainder: a bitrate of 128000 gives "128kbps", 127999 gives
        // "127kbps", and any bitrate below 1000 gives "0kbps".
        String label = (f.bitrate / 1000) + "kbps";
        // Formats without an id still get one, so setAudioQuality can select them by id.
        String id = f.id != null ? f.id : generateId();

        return new AudioQuality(id, label, f.bitrate, f.codecs);
    }

    @Override
    public AudioQuality getAudioQuality() {
        return this.currentQuality;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        return new ArrayList<>(this.qualities);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        // Returns the base class's pendingQuality field, which is separate from the
        // pendingAudioQuality snapshot kept here.
        return this.pendingQuality;
    }

    @Override
    public void commitAudioQuality() {
        this.pendingAudioQuality = this.currentQuality;
    }

    @Override
    public void setAudioQuality(String audioQualityId) {
        this.selectQualityById(audioQualityId);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

    // Selects the remembered quality again by its bitrate, falling back to auto if none matches.
    private void restorePendingQuality() {
        if (this.pendingAudioQuality == null) {
            return;
        }

        int pendingQualityBitrate = pendingAudioQuality.getBitrate();
        // Cleared before the search, so each commit is restored at most once, even when no quality
        // matches.
        pendingAudioQuality = null;

        for (AudioQuality quality : qualities) {
            // The first quality in list order with an equal bitrate wins; for example, a
            // remembered 128000 with qualities at 64000 and 128000 selects the second one.
            if (MainThreadExecutor.areEqual(quality.getBitrate(), pendingQualityBitrate)) {
                setAudioQuality(quality.getId());
                return;
            }
        }

        // No bitrate matched, so selection goes back to automatic rather than keeping whatever was
        // selected before.
        this.setAudioQuality(AUTO_AUDIO_QUALITY.getId());
    }

    @Override
    public void updateQualities(TrackGroup trackGroup) {
        super.updateQualities(trackGroup);
        // Runs after the base update so that qualities already holds the new list when the
        // remembered bitrate is looked up.
        this.restorePendingQuality();
    }

    @Override
    public void onPlaybackQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventBus.emit(new PlayerEvent.AudioPlaybackQualityChanged(oldQuality, newQuality));
    }

    @Override
    public void onAudioQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventBus.emit(new SourceEvent.AudioQualityChanged(oldQuality, newQuality));
    }

    @Override
    public void onDownloadQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventBus.emit(new SourceEvent.AudioDownloadQualityChanged(oldQuality, newQuality));
    }

    @Override
    public boolean isExcluded(TrackGroup trackGroup, int trackIndex, Format format) {
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelectorWrapper.getCurrentMappedTrackInfo();

        // Without mapped track info there is no support level to check, so no format is excluded.
        if (currentMappedTrackInfo == null) {
            return false;
        }

        MediaFilter audioFilter = configProvider.getPlayerConfig().getPlaybackConfig().getAudioFilter();
        // Finds the audio renderer, then this group's index within that renderer, then the support
        // level of the single track; the track is excluded when the audio filter does not allow
        // that level.
        int rendererIndex = findTrackIndex(trackController, C.TRACK_TYPE_AUDIO);
        int trackGroupIndex = currentMappedTrackInfo.getTrackGroups(rendererIndex).indexOf(trackGroup);
        int trackSupport = currentMappedTrackInfo.getTrackSupport(rendererIndex, trackGroupIndex, trackIndex);
        return !TrackRolesKt.isAllowedByFilter(audioFilter, trackSupport);
    }

    @Override
    public void onExcludedFormat(Format format) {
        SourceEvent.Warning sourceWarning = new SourceEvent.Warning(
                SourceWarningCode.MediaFiltered,
                "The audio quality with ID " + format.id + ", language " + format.language + ", codecs " + format.codecs + " and bitrate " + format.bitrate + " was filtered out of the playback session"
        );
        // The warning text names the id, language, codecs and bitrate of the filtered format so it
        // can be told apart from the others.
        sourceConfig.emit(sourceWarning);
    }

    @Override
    public AudioQuality withLabel(AudioQuality quality, String label) {
        return new AudioQuality(quality.getId(), label, quality.getBitrate(), quality.getCodec());
    }

    @Override
    public Format getCurrentFormat() {
        return trackController.getAudioFormat();
    }

    @Override
    public String getLabelForId(String id) {
        return null;
    }

    @Override
    public boolean isAdaptiveEnabled() {
        return false;
    }

    @Override
    public boolean isSupportedMimeType(String mimeType) {
        // Accepts any MIME type that contains "audio": "audio/mp4a-latm" passes, "video/mp4"
        // fails, and null fails without throwing.
        return mimeType != null && mimeType.contains("audio");
    }
}
