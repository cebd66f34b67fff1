/*
 * Keeps a local copy of the cast receiver's subtitle tracks and of the active subtitle, driven by
 * messages from the receiver. The track list is requested on every cast state event and again the
 * first time a player state reports the receiver as ready. Answers are merged by id, emitting
 * SubtitleAdded and SubtitleRemoved events. setSubtitle and removeSubtitle only send messages; the
 * active subtitle changes when a later player state names a different track. Listeners are
 * registered in start and removed in stop, and a CastStopped event from the player bus resets
 * everything to the single off track.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.AbstractStartable;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.event.CastEventBus;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.util.common.LabelFormatter;
import com.bitmovin.player.util.common.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CastSubtitleController extends AbstractStartable implements CastSubtitles {

    private static Logger logger = LoggerFactory.getLogger(CastSubtitleController.class);

    private CastMessagingService castClient;
    private EventEmitter2<Event, EventListener2> eventEmitter;
    private PlayerSettings player;
    /**
     * Starts with OFF_SUBTITLE after construction and after every reset, so findTrackById can
     * resolve the off track's id.
     */
    private List<SubtitleTrack> availableSubtitles;
    private SubtitleTrack currentSubtitle;
    /**
     * Set once a ready player state has triggered the list request; until then, player states
     * never change the current subtitle. Cleared by resetSubtitles.
     */
    private boolean subtitlesRequested = false;

    // region Cast event listeners

    private final CastEventListener<CastEventBus.CastStateEvent> connectedListener = new CastEventListener<CastEventBus.CastStateEvent>() {
        // Any CastStateEvent triggers a request, whatever its content.
        @Override
        public void onEvent(CastEventBus.CastStateEvent event) {
            requestAvailableSubtitles(event);
        }
    };


    /**
     * The receiver's answer to the list request is merged into availableSubtitles by
     * updateSubtitles.
     */
    private final CastEventListener<PrivateCastEvent.GetAvailableSubtitles> getAvailableSubtitlesListener = new CastEventListener<PrivateCastEvent.GetAvailableSubtitles>() {
        @Override
        public void onEvent(PrivateCastEvent.GetAvailableSubtitles event) {
            onGetAvailableSubtitles(event);
        }
    };

    private final CastEventListener<CastEventBus.SubtitleAddedEvent> subtitleAddedListener = new CastEventListener<CastEventBus.SubtitleAddedEvent>() {
        @Override
        public void onEvent(CastEventBus.SubtitleAddedEvent event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }

            SubtitleTrack subtitle = event.getSubtitleTrack();

            // Make sure that we actually have a remote id for the subtitle and that it's not already loaded
            if (subtitle.getId() == null || findTrackById(subtitle.getId()) != null) {
                return;
            }

            // The receiver's track is replaced by a copy only when the formatted label differs;
            // every other field is carried over unchanged.
            String label = LabelFormatter.formatLabel(player.getSourceConfig(), subtitle);

            if (!label.equals(subtitle.getLabel())) {
                subtitle = new SubtitleTrack(subtitle.getUrl(), label, subtitle.getId(), subtitle.isDefault(), subtitle.getLanguage());
            }

            // Tracks without an id, or with an id already in the list, were rejected above, so
            // this adds a new id.
            availableSubtitles.add(subtitle);

            eventEmitter.emit(new SourceEvent.SubtitleAdded(subtitle));
        }
    };

    /**
     * Tracks whose id isn't in the list are ignored, so no SubtitleRemoved event is emitted for
     * them.
     */
    private final CastEventListener<CastEventBus.SubtitleRemovedEvent> subtitleRemovedListener = new CastEventListener<CastEventBus.SubtitleRemovedEvent>() {
        @Override
        public void onEvent(CastEventBus.SubtitleRemovedEvent event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }

            SubtitleTrack subtitle = event.getSubtitleTrack();

            // Make sure that we actually know the subtitle that should be removed
            if (findTrackById(subtitle.getId()) == null) {
                return;
            }

            // Removal here matches by id, like the lookup above.
            removeMatchingTrack(availableSubtitles, subtitle);

            eventEmitter.emit(new SourceEvent.SubtitleRemoved(subtitle));
        }
    };

    /**
     * Player states drive both the first list request and later changes to the current subtitle,
     * through onPlayerState.
     */
    private final CastEventListener<PrivateCastEvent.PlayerState> playerStateListener = new CastEventListener<PrivateCastEvent.PlayerState>() {
        @Override
        public void onEvent(PrivateCastEvent.PlayerState event) {
            onPlayerState(event);
        }
    };

    /**
     * Registered on the player event emitter, not on the cast client like the other listeners.
     */
    private final EventListener<PlayerEvent.CastStopped> castStoppedListener = this::onCastStopped;

    // endregion

    public CastSubtitleController(CastMessagingService castClient,
                                  EventEmitter2<Event, EventListener2> eventEmitter,
                                  PlayerSettings player) {
        this.castClient = castClient;
        this.eventEmitter = eventEmitter;
        this.player = player;

        // The list always contains the off track first, and it is also the initial current
        // subtitle.
        this.availableSubtitles = new ArrayList<>();
        this.currentSubtitle = OFF_SUBTITLE;

        availableSubtitles.add(currentSubtitle);
    }

    private void resetSubtitles() {
        // Restores the constructor's state and clears subtitlesRequested, so the next ready player
        // state requests the list again.
        availableSubtitles.clear();
        availableSubtitles.add(OFF_SUBTITLE);
        currentSubtitle = OFF_SUBTITLE;
        subtitlesRequested = false;
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        // Return a copy so users can't modify our internal list
        return new ArrayList<>(availableSubtitles);
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return currentSubtitle;
    }

    @Override
    public void removeSubtitle(String id) {
        // The id is sent as is; the local list is not changed here.
        castClient.sendMessage("removeSubtitle", id);
    }

    @Override
    public void setSubtitle(String id) {
        // Make sure that there is actually a subtitle track with this id available
        SubtitleTrack newSubtitle = findTrackById(id);
        // No message is sent for an unknown id or for the id that is already current.
        if (shouldChangeSubtitle(currentSubtitle, newSubtitle)) {
            // Request a remote subtitle change, the controller will be updated as soon as the receiver sends the player
            // state message
            castClient.sendMessage("setSubtitle", id);
        }
    }

    // region Startable

    @Override
    public void start() {
        // Listeners are attached after super.start(); stop() detaches them all before
        // super.stop().
        super.start();

        castClient.addListener(PrivateCastEvent.GetAvailableSubtitles.class, getAvailableSubtitlesListener);
        castClient.addListener(CastEventBus.SubtitleAddedEvent.class, subtitleAddedListener);
        castClient.addListener(CastEventBus.SubtitleRemovedEvent.class, subtitleRemovedListener);
        castClient.addListener(PrivateCastEvent.PlayerState.class, playerStateListener);
        castClient.addListener(CastEventBus.CastStateEvent.class, connectedListener);

        eventEmitter.on(PlayerEvent.CastStopped.class, castStoppedListener);
    }

    @Override
    public void stop() {
        castClient.removeListener(getAvailableSubtitlesListener);
        castClient.removeListener(subtitleAddedListener);
        castClient.removeListener(subtitleRemovedListener);
        castClient.removeListener(playerStateListener);
        castClient.removeListener(connectedListener);

        eventEmitter.off(castStoppedListener);

        super.stop();
    }

    // endregion

    private void changeSubtitle(String newSubtitleId) {
        // The id must resolve to a known track; an unknown id or the current id leaves state
        // unchanged and emits nothing.
        SubtitleTrack newSubtitle = findTrackById(newSubtitleId);
        if (!shouldChangeSubtitle(currentSubtitle, newSubtitle)) {
            return;
        }

        SubtitleTrack previousSubtitle = currentSubtitle;
        currentSubtitle = newSubtitle;

        eventEmitter.emit(new SourceEvent.SubtitleChanged(previousSubtitle, newSubtitle));
    }

    /**
     * Only the first track with an equal id is removed; returns whether one was found.
     */
    private static <T extends Track> boolean removeMatchingTrack(List<T> list, T track) {
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
            T existingTrack = iterator.next();
            if (MainThreadExecutor.areEqual(track.getId(), existingTrack.getId())) {
                iterator.remove();
                return true;
            }
        }

        return false;
    }

    // region Cast event handlers

    private void requestAvailableSubtitles(CastEventBus.CastStateEvent event) {
        // The event itself is not read; only the request is sent.
        castClient.sendMessage("getAvailableSubtitles");
    }

    private void onGetAvailableSubtitles(PrivateCastEvent.GetAvailableSubtitles event) {
        updateSubtitles(event.getSubtitleTracks());
    }

    /**
     * The first ready state only triggers the list request and returns, so the subtitle it reports
     * is applied from the next player state onward.
     */
    private void onPlayerState(PrivateCastEvent.PlayerState event) {
        PlayerState playerState = event.getPlayerState();
        if (playerState == null) {
            return;
        }

        // Update subtitles list as soon as the player is ready on the receiver for the first time.
        if (!subtitlesRequested) {
            // Take a note that the subtitles have been requested
            if (playerState.isReady()) {
                subtitlesRequested = true;
                castClient.sendMessage("getAvailableSubtitles");
            }

            // Don't change the subtitle before the list has been requested
            return;
        }

        // A state without a subtitle leaves the current subtitle as it is.
        Track playerSubtitle = playerState.getSubtitle();
        if (playerSubtitle == null) {
            return;
        }

        changeSubtitle(playerSubtitle.getId());
    }

    private void onCastStopped(PlayerEvent.CastStopped event) {
        resetSubtitles();
    }

    // endregion

    private void updateSubtitles(SubtitleTrack[] subtitleTracks) {
        // An empty answer is ignored, so no known track is removed. Every entry of
        // removedSubtitles that matches an incoming id is struck out, which leaves only tracks the
        // receiver no longer lists, and incoming tracks that match nothing become additions. For
        // example, known [off, en] and incoming [off, de] remove en and add de.
        if (subtitleTracks.length == 0) {
            return;
        }

        ArrayList<SubtitleTrack> removedSubtitles = new ArrayList<>(availableSubtitles);
        ArrayList<SubtitleTrack> addedSubtitles = new ArrayList<>();

        for (int i = 0; i < subtitleTracks.length; i++) {
            // Null entries are skipped, neither matching nor being added.
            if (subtitleTracks[i] == null) {
                continue;
            }

            if (removeMatchingTrack(removedSubtitles, subtitleTracks[i])) {
                continue;
            }

            String label = LabelFormatter.formatLabel(player.getSourceConfig(), subtitleTracks[i]);

            // A relabeled copy is written back into the caller's array before it is added.
            if (!label.equals(subtitleTracks[i].getLabel())) {
                subtitleTracks[i] = new SubtitleTrack(subtitleTracks[i].getUrl(), label, subtitleTracks[i].getId(), subtitleTracks[i].isDefault(), subtitleTracks[i].getLanguage());
            }

            addedSubtitles.add(subtitleTracks[i]);
        }

        // When every incoming id matched a known track and every known track was matched, nothing
        // changes and no events are emitted.
        if (addedSubtitles.size() == 0 && removedSubtitles.size() == 0) {
            return;
        }

        // Remove subtitles that aren't available anymore and send SubtitleRemoved events
        for (SubtitleTrack subtitle : removedSubtitles) {
            // Removals run before additions, each followed by its own event; removal uses the same
            // instances copied from availableSubtitles.
            availableSubtitles.remove(subtitle);

            eventEmitter.emit(new SourceEvent.SubtitleRemoved(subtitle));
        }

        // Add new subtitles that aren't available yet and send SubtitleAdded events
        for (SubtitleTrack subtitle : addedSubtitles) {
            availableSubtitles.add(subtitle);

            eventEmitter.emit(new SourceEvent.SubtitleAdded(subtitle));
        }
    }

    private boolean shouldChangeSubtitle(SubtitleTrack currentSubtitle, SubtitleTrack newSubtitle) {
        // True only for a non-null new track whose id differs from the current one, or when there
        // is no current track.
        return newSubtitle != null && (currentSubtitle == null || !MainThreadExecutor.areEqual(currentSubtitle.getId(), newSubtitle.getId()));
    }

    private SubtitleTrack findTrackById(String id) {
        // Linear search that returns the first track with an equal id, or null if none matches.
        for (int i = 0; i < availableSubtitles.size(); i++) {
            if (MainThreadExecutor.areEqual(id, availableSubtitles.get(i).getId())) {
                return availableSubtitles.get(i);
            }
        }

        return null;
    }
}
