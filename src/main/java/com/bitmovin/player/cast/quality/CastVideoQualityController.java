/*
 * Mirrors the video qualities of a cast receiver through the messaging service instead of a local
 * track selector. Once started, it listens for the receiver's quality list, which is merged into
 * the inherited qualities via addQualities, and for remote quality changes, which update
 * selectedQuality and emit a VideoQualityChanged event. setVideoQuality only sends a message to
 * the receiver, so local state changes later when the receiver reports the switch. The listeners
 * exist only between start and stop.
 */
package com.bitmovin.player.cast.quality;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.quality.CastQualitySelector;

import java.util.ArrayList;
import java.util.List;

public class CastVideoQualityController extends CastQualitySelector<VideoQuality> implements VideoQualitySource {

    public CastVideoQualityController(CastMessagingService castManager,
                                      EventEmitter2<Event, EventListener2> eventBus,
                                      PlayerSettings player) {
        // The request message name and AUTO_QUALITY are handed to CastQualitySelector along with
        // the messaging service, event bus and settings that this class also uses through
        // inherited fields.
        super("getAvailableVideoQualities", AUTO_QUALITY, castManager, eventBus, player);
    }



    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        // Returns a copy, so callers can't modify the inherited qualities list.
        return new ArrayList<>(qualities);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        // The field is read once into a local, so the null check and the call both use the same
        // state object even if the field is reassigned in between.
        PlayerState currentPlayerState = playerState;

        if (currentPlayerState != null) {
            return currentPlayerState.getPlaybackVideoData();
        }

        return null;
    }

    @Override
    public VideoQuality getVideoQuality() {
        return selectedQuality;
    }

    @Override
    public void setVideoQuality(String qualityId) {
        // Nothing is updated locally; selectedQuality changes only when the receiver answers with
        // a RemoteVideoQualityChanged event handled below.
        castManager.sendMessage("setVideoQuality", qualityId);
    }



    // region Startable

    @Override
    public void start() {
        super.start();

        // Registered after super.start(), and removed in stop() before super.stop(), so these
        // handlers run only while the base selector is started.
        castManager.addListener(PrivateCastEvent.GetAvailableVideoQualities.class, getAvailableQualitiesListener);
        castManager.addListener(PrivateCastEvent.RemoteVideoQualityChanged.class, remoteQualityChangedListener);
    }

    @Override
    public void stop() {
        castManager.removeListener(getAvailableQualitiesListener);
        castManager.removeListener(remoteQualityChangedListener);

        super.stop();
    }

    // endregion

    // region overrides

    @Override
    public VideoQuality withLabel(VideoQuality quality, String label) {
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

    // endregion

    // region Event listeners

    private final CastEventListener<PrivateCastEvent.GetAvailableVideoQualities> getAvailableQualitiesListener = new CastEventListener<PrivateCastEvent.GetAvailableVideoQualities>() {
        @Override
        public void onEvent(PrivateCastEvent.GetAvailableVideoQualities event) {
            onGetAvailableVideoQualities(event);
        }
    };

    private final CastEventListener<PrivateCastEvent.RemoteVideoQualityChanged> remoteQualityChangedListener = new CastEventListener<PrivateCastEvent.RemoteVideoQualityChanged>() {
        @Override
        public void onEvent(PrivateCastEvent.RemoteVideoQualityChanged event) {
            onRemoteVideoQualityChanged(event);
        }
    };

    // endregion

    // region Event handlers

    private void onGetAvailableVideoQualities(PrivateCastEvent.GetAvailableVideoQualities event) {
        addQualities(event.getVideoQualities());
    }

    /**
     * Example: source "a" and target "b", both known, set selectedQuality to "b" and emit (a, b);
     * a null target id, an unknown target, or a target equal to the source changes nothing and
     * emits nothing.
     */
    private void onRemoteVideoQualityChanged(PrivateCastEvent.RemoteVideoQualityChanged event) {
        String targetQualityId = event.getTargetQualityId();

        if (targetQualityId == null) {
            return;
        }

        VideoQuality targetQuality = findQualityById(targetQualityId);

        String sourceQualityId = event.getSourceQualityId();
        VideoQuality sourceQuality = findQualityById(sourceQualityId);

        // Ignore unknown target qualities and changes to the quality that is already the source quality
        if (targetQuality == null || targetQuality == sourceQuality) {
            return;
        }

        // Update the current quality to the target quality
        selectedQuality = targetQuality;

        // sourceQuality may be null here when the reported source id isn't in the list; the event
        // is still emitted with it.
        eventBus.emit(new SourceEvent.VideoQualityChanged(sourceQuality, targetQuality));
    }

    // endregion
}
