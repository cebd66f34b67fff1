/*
 * Mirrors the audio quality state of a remote cast receiver on top of the shared cast quality
 * selector, which is given the "getAvailableAudioQualities" message name and the auto quality. The
 * list of qualities is filled from GetAvailableAudioQualities events, and the selection changes
 * only when the receiver reports RemoteAudioQualityChanged, which also emits AudioQualityChanged
 * on the event bus. Both listeners are added in start and removed in stop, so remote events are
 * handled only between those two calls.
 */
package com.bitmovin.player.audioquality;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.quality.CastQualitySelector;

import java.util.ArrayList;
import java.util.List;

public class CastAudioQualityManager extends CastQualitySelector<AudioQuality> implements AudioQualityManager {

    /**
     * Held in fields so that the same instances passed to addListener in start can be passed to
     * removeListener in stop.
     */
    private final CastEventListener<PrivateCastEvent.GetAvailableAudioQualities> availableQualitiesListener =
            (e) -> onAvailableAudioQualities((PrivateCastEvent.GetAvailableAudioQualities)e);

    private final CastEventListener<PrivateCastEvent.RemoteAudioQualityChanged> remoteQualityChangedListener =
            (e) -> onRemoteAudioQualityChanged((PrivateCastEvent.RemoteAudioQualityChanged)e);

    public CastAudioQualityManager(CastMessagingService castManager,
                            EventEmitter2<Event, EventListener2> eventBus,
                            PlayerSettings playerSettings) {
        super(
                "getAvailableAudioQualities",
                AudioQualityManager.AUTO_AUDIO_QUALITY,
                castManager,
                eventBus,
                playerSettings);
    }

    @Override
    public AudioQuality getAudioQuality() {
        return this.selectedQuality;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        // Returns a new list, so callers that add or remove entries do not change the selector's
        // own list.
        return new ArrayList<>(this.qualities);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        PlayerState playerState = this.playerState;
        // Reads the field once into a local so the null check and the call use the same reference;
        // the result is null until some player state is present.
        return playerState != null ? playerState.getPlaybackAudioData() : null;
    }

    @Override
    public void setAudioQuality(String audioQualityId) {
        // Only sends a request to the receiver; selectedQuality stays as it is until the receiver
        // answers with RemoteAudioQualityChanged.
        this.castManager.sendMessage("setAudioQuality", audioQualityId);
    }

    @Override
    public void start() {
        super.start();
        this.castManager.addListener(PrivateCastEvent.GetAvailableAudioQualities.class,  this.availableQualitiesListener);
        this.castManager.addListener(PrivateCastEvent.RemoteAudioQualityChanged.class,  this.remoteQualityChangedListener);
    }

    @Override
    public void stop() {
        this.castManager.removeListener(this.availableQualitiesListener);
        this.castManager.removeListener(this.remoteQualityChangedListener);
        super.stop();
    }

    @Override
    public void commitAudioQuality() {
    }

    @Override
    public AudioQuality withLabel(AudioQuality quality, String label) {
        // Builds a new quality with the given label and copies id, bitrate and codec, leaving the
        // passed instance unchanged.
        return new AudioQuality(quality.getId(), label, quality.getBitrate(), quality.getCodec());
    }

    private void onAvailableAudioQualities(PrivateCastEvent.GetAvailableAudioQualities e) {
        this.addQualities(e.getAudioQualities());
    }

    private void onRemoteAudioQualityChanged(PrivateCastEvent.RemoteAudioQualityChanged e) {
        // A change with no target id cannot be matched to a quality, so it is ignored.
        if (e.getTargetQualityId() == null) {
            return;
        }

        AudioQuality targetQuality = findQualityById(e.getTargetQualityId());
        AudioQuality sourceQuality = findQualityById(e.getSourceQualityId());

        // The check is by reference, so a change whose target resolves to the same object as its
        // source sets nothing and emits no event.
        if (targetQuality == null || targetQuality == sourceQuality) {
            return;
        }

        this.selectedQuality = targetQuality;

        this.eventBus.emit(new SourceEvent.AudioQualityChanged(sourceQuality, targetQuality));
    }
}
