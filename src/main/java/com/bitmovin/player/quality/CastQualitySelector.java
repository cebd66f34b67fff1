/*
 * Keeps the quality list and selected quality for one source while casting, driven by the cast
 * receiver instead of the local engine. start() subscribes to cast player-state and cast-state
 * events on castManager and to CastStopped and Unloaded on the event bus, and stop() removes all
 * four. A cast-state change, or the first ready player state, makes castManager request an update
 * for sourceId. addQualities merges a received array into the list and emits Ready when it
 * changed, and reset returns everything to defaultQuality.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Quality;
import com.bitmovin.player.casting.CastMessageHandler;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.AbstractStartable;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.event.CastEventBus;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.util.track.LabelFormatter;
import com.bitmovin.player.util.track.TrackUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.Validate;

public abstract class CastQualitySelector<E extends Quality> extends AbstractStartable {

    public List<E> qualities;
    /**
     * Set to defaultQuality by reset.
     */
    public E selectedQuality;
    public CastMessageHandler castManager;
    public EventEmitter2<Event, EventListener2> eventBus;
    public PlayerSettings configProvider;
    public PlayerState playerState;
    /**
     * Latches on the first ready player state so only that transition requests an update, until
     * reset clears the flag.
     */
    public boolean playerReady = false;
    
    /**
     * Passed to castManager.requestUpdate to name the source whose data is requested.
     */
    private final String sourceId;
    private final E defaultQuality;
    
    private final CastEventListener<CastEventBus.CastStateEvent> castStateListener = new CastEventListener<CastEventBus.CastStateEvent>() {
        @Override
        public void onEvent(CastEventBus.CastStateEvent event) {
            // Every cast state change requests an update for this source.
            castManager.requestUpdate(sourceId);
        }
    };

    private final EventListener<PlayerEvent.CastStopped> castStoppedListener = event -> onCastStopped((PlayerEvent.CastStopped)event);

    private final CastEventListener<PrivateCastEvent.PlayerState> playerStateListener = new CastEventListener<PrivateCastEvent.PlayerState>() {
        @Override
        public void onEvent(PrivateCastEvent.PlayerState event) {
            PlayerState playerState = event.getPlayerState();
            if (playerState == null) {
                return;
            }
            // Every non-null player state is stored, ready or not.
            CastQualitySelector.this.playerState = playerState;

            if (!playerReady && playerState.isReady()) {
                playerReady = true;
                castManager.requestUpdate(sourceId);
            }
        }
    };

    private final EventListener<SourceEvent.Unloaded> unloadedListener = event -> onUnloaded((SourceEvent.Unloaded)event);

    public abstract E withLabel(E quality, String label);

    public CastQualitySelector(String sourceId, E defaultQuality, CastMessageHandler castManager, EventEmitter2<Event, EventListener2> eventBus, PlayerSettings configProvider) {
        Validate.notNull(sourceId);
        Validate.notNull(defaultQuality);

        this.castManager = castManager;
        this.eventBus = eventBus;
        this.configProvider = configProvider;
        this.sourceId = sourceId;
        this.defaultQuality = defaultQuality;
        this.qualities = new ArrayList<>();

        reset();
    }

    @Override
    public void start() {
        super.start();
        castManager.subscribe(PrivateCastEvent.PlayerState.class, playerStateListener);
        castManager.subscribe(CastEventBus.CastStateEvent.class, castStateListener);
        eventBus.on(PlayerEvent.CastStopped.class, castStoppedListener);
        eventBus.on(SourceEvent.Unloaded.class, unloadedListener);
    }

    @Override
    public void stop() {
        castManager.unsubscribe(playerStateListener);
        castManager.unsubscribe(castStateListener);
        eventBus.off(castStoppedListener);
        eventBus.off(unloadedListener);
        super.stop();
    }

    private void onCastStopped(PlayerEvent.CastStopped event) {
        reset();
    }

    private void onUnloaded(SourceEvent.Unloaded event) {
        reset();
    }

    public void reset() {
        qualities.clear();
        selectedQuality = defaultQuality;
        playerReady = false;
        playerState = null;
    }

    /**
     * removedQualities starts as a copy of the list, and each incoming id found there is removed
     * from the copy and skipped. The copy then holds the qualities that are gone and
     * addedQualities the new ones. Example: list [a, b] and input [b, c] give removed [a] and
     * added [c], so the list becomes [b, c]. Null entries are ignored, and relabelled qualities
     * are written back into the caller's array.
     */
    public void addQualities(E[] newQualities) {
        ArrayList<E> removedQualities = new ArrayList<>(qualities);
        ArrayList<E> addedQualities = new ArrayList<>();

        for (int i = 0; i < newQualities.length; i++) {
            if (newQualities[i] == null) {
                continue;
            }

            if (removeDuplicate(removedQualities, newQualities[i])) {
                continue;
            }

            String bestLabel = LabelFormatter.createLabel(configProvider.getSourceConfig(), newQualities[i]);

            if (!bestLabel.equals(newQualities[i].getLabel())) {
                newQualities[i] = withLabel(newQualities[i], bestLabel);
            }

            addedQualities.add(newQualities[i]);
        }

        // When nothing was added or removed, no Ready event is emitted.
        if (addedQualities.size() == 0 && removedQualities.size() == 0) {
            return;
        }

        for (E quality : removedQualities) {
            // List.remove uses equals, not the id comparison used to build removedQualities.
            qualities.remove(quality);
        }

        for (E quality : addedQualities) {
            qualities.add(quality);
        }
        
        eventBus.emit(new PlayerEvent.Ready());
    }

    public E findQualityById(String id) {
        // "auto", compared exactly, resolves to defaultQuality without searching the list.
        if (TrackUtil.areEqual(id, "auto")) {
            return defaultQuality;
        }

        for (E quality : qualities) {
            if (TrackUtil.areEqual(quality.getId(), id)) {
                return quality;
            }
        }

        return null;
    }

    /**
     * Removes only the first quality with an equal id and reports whether one was found.
     */
    public static <T extends Quality> boolean removeDuplicate(List<T> qualities, T aQuality) {
        Iterator<T> iterator = qualities.iterator();

        while (iterator.hasNext()) {
            T nextQuality = iterator.next();
            if (TrackUtil.areEqual(aQuality.getId(), nextQuality.getId())) {
                iterator.remove();
                return true;
            }
        }

        return false;
    }
}
