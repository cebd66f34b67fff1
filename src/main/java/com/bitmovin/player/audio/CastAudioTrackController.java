/*
 * Mirrors the audio track list and selected audio track of a cast receiver, which owns the real
 * state. After start registers the listeners, a cast state event or the first ready player state
 * sends a "getAvailableAudio" request. The receiver's reply is diffed against the stored list,
 * emitting AudioRemoved events and then AudioAdded events. Later player states carry the
 * receiver's current audio, which becomes the local selection and emits AudioChanged. setAudio
 * only messages the receiver, so getAudio changes only once a player state reports the switch, and
 * a CastStopped event clears all stored state.
 */
package com.bitmovin.player.audio;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.core.AbstractStartable;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.playback.timing.LowLatencyController;
import com.bitmovin.player.event.CastEventBus;
import com.bitmovin.player.event.CastEventListener;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.util.track.LabelFormatter;
import com.bitmovin.player.util.track.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Audio track controller for a cast session. Track information is requested from and reported
 * by the cast receiver.
 */
public class CastAudioTrackController extends AbstractStartable implements AudioTrackController {
  private static Logger logger = LoggerFactory.getLogger(CastAudioTrackController.class);

  private CastMessagingService castSession;
  private EventEmitter2<Event, EventListener2> eventEmitter;
  private PlayerSettings sourceProvider;
  private LowLatencyController pClock;

  /**
   * Local copy of the receiver's tracks in arrival order; the listeners add and remove entries in
   * place, and getAvailableAudio hands out copies.
   */
  private List<AudioTrack> availableAudio;
  private AudioTrack currentAudio;

  /**
   * Set by the first player state that reports ready; until then player states only wait for
   * readiness and never change the selection. reset clears it, so the next session asks for the
   * list again.
   */
  private boolean readyReported = false;

  public CastAudioTrackController(CastMessagingService castSession,
                                  EventEmitter2<Event, EventListener2> eventEmitter,
                                  PlayerSettings sourceProvider,
                                  LowLatencyController pClock) {
    this.castSession = castSession;
    this.eventEmitter = eventEmitter;
    this.sourceProvider = sourceProvider;
    this.pClock = pClock;

    this.availableAudio = new ArrayList<>();
    this.currentAudio = null;
  }

  private void reset() {
    availableAudio.clear();
    currentAudio = null;
    readyReported = false;
  }

  /**
   * Current time for recording events
   */
  private double getCurrentTime() {
    // Event timestamps use the clock's time only while latency is active; otherwise 0 is recorded.
    if (pClock.isLatencyActive()) {
      return pClock.getCurrentTime();
    }
    return 0d;
  }

  @Override
  public AudioTrack getAudio() {
    return currentAudio;
  }

  @Override
  public List<AudioTrack> getAvailableAudio() {
    return new ArrayList<>(availableAudio);
  }

  @Override
  public void setAudio(String id) {
    // Only a track already in the stored list can be requested; an unknown id, or the current
    // track's id, sends nothing. currentAudio is not touched here, because the receiver's next
    // player state updates it.
    AudioTrack newAudio = findAudioTrack(id);
    if (shouldSwitchAudio(currentAudio, newAudio)) {
      castSession.sendMessage("setAudio", id);
    }
  }

  @Override
  public void start() {
    super.start();
    castSession.addListener(PrivateCastEvent.GetAvailableAudio.class, availableAudioListener);
    castSession.addListener(CastEventBus.CastAudioAddedEvent.class, audioAddedListener);
    castSession.addListener(CastEventBus.CastAudioRemovedEvent.class, audioRemovedListener);
    castSession.addListener(PrivateCastEvent.PlayerState.class, playerStateListener);
    castSession.addListener(CastEventBus.CastStateEvent.class, audioListRequestedListener);

    // This listener is registered on the player event emitter, not the cast session, so stop
    // removes it from there.
    eventEmitter.on(PlayerEvent.CastStopped.class, castStoppedListener);
  }

  @Override
  public void stop() {
    castSession.removeListener(availableAudioListener);
    castSession.removeListener(audioAddedListener);
    castSession.removeListener(audioRemovedListener);
    castSession.removeListener(playerStateListener);
    castSession.removeListener(audioListRequestedListener);
    eventEmitter.off(castStoppedListener);
    super.stop();
  }

  private void selectAudio(String trackId) {
    AudioTrack newAudio = findAudioTrack(trackId);
    // A null lookup result (track not in the list) or an id matching the current one keeps the
    // selection and emits no event.
    if (!shouldSwitchAudio(currentAudio, newAudio)) {
      return;
    }

    AudioTrack oldAudio = currentAudio;
    currentAudio = newAudio;
    eventEmitter.emit(new SourceEvent.AudioChanged(oldAudio, currentAudio));
  }

  private void onAudioListRequested(CastEventBus.CastStateEvent event) {
    // Every cast state event triggers a fresh list request; the reply arrives as GetAvailableAudio
    // and goes to updateAvailableAudio.
    castSession.sendMessage("getAvailableAudio");
  }

  private final CastEventListener<CastEventBus.CastStateEvent> audioListRequestedListener =
      event -> onAudioListRequested(event);

  private void onAvailableAudio(PrivateCastEvent.GetAvailableAudio getAvailableAudio) {
    updateAvailableAudio(getAvailableAudio.getAudioTracks());
  }

  private final CastEventListener<PrivateCastEvent.GetAvailableAudio> availableAudioListener =
      (CastEventListener<PrivateCastEvent.GetAvailableAudio>) event -> onAvailableAudio(event);

  private final CastEventListener<CastEventBus.CastAudioAddedEvent> audioAddedListener =
      new CastEventListener<CastEventBus.CastAudioAddedEvent>() {
    @Override
    public void onEvent(CastEventBus.CastAudioAddedEvent event) {
      if (event.getTrack() == null) {
        return;
      }

      AudioTrack audioTrack = event.getTrack();

      // Tracks without an id, or whose id is already stored, are dropped, so a repeated add event
      // neither duplicates the list nor emits again.
      if (audioTrack.getId() == null || findAudioTrack(audioTrack.getId()) != null) {
        return;
      }

      // When LabelFormatter gives a different label, a new track carrying that label is built with
      // all other fields copied, and that new track is what gets stored and emitted.
      String label = LabelFormatter.formatLabel(sourceProvider.getSourceConfig(), audioTrack);
      if (!label.equals(audioTrack.getLabel())) {
        audioTrack = new AudioTrack(audioTrack.getUrl(), label, audioTrack.getId(),
            audioTrack.isDefault(), audioTrack.getLanguage(), audioTrack.getRoles());
      }

      availableAudio.add(audioTrack);
      eventEmitter.emit(new SourceEvent.AudioAdded(audioTrack, getCurrentTime()));
    }
  };

  private final CastEventListener<CastEventBus.CastAudioRemovedEvent> audioRemovedListener =
      new CastEventListener<CastEventBus.CastAudioRemovedEvent>() {
    @Override
    public void onEvent(CastEventBus.CastAudioRemovedEvent event) {
      if (event.getTrack() == null) {
        return;
      }
      AudioTrack removedAudio = event.getTrack();

      // Lookup is by id, so the stored instance is removed even if the event carries a different
      // object; the emitted event carries the event's own track.
      AudioTrack storedAudio = findAudioTrack(removedAudio.getId());
      if (storedAudio == null) {
        return;
      }
      availableAudio.remove(storedAudio);
      eventEmitter.emit(
          new SourceEvent.AudioRemoved(removedAudio, getCurrentTime()));
    }
  };

  private void onPlayerState(PrivateCastEvent.PlayerState playerState) {
    PlayerState playerStateInner = playerState.getPlayerState();

    if (playerStateInner == null) {
      return;
    }

    // The first ready state only triggers the list request; the audio it reports is not applied,
    // so selection starts with the next player state.
    if (!readyReported) {
      if (playerStateInner.isReady()) {
        readyReported = true;
        castSession.sendMessage("getAvailableAudio");
      }
    }
    else {
      Track receivedTrack = playerStateInner.getAudio();
      if (receivedTrack != null) {
        selectAudio(receivedTrack.getId());
      }
    }
  }

  private final CastEventListener<PrivateCastEvent.PlayerState> playerStateListener =
      (CastEventListener<PrivateCastEvent.PlayerState>) event -> onPlayerState(event);

  private final EventListener<PlayerEvent.CastStopped> castStoppedListener = event -> onCastStopped(event);

  private boolean shouldSwitchAudio(AudioTrack oldAudio, AudioTrack newAudio) {
    // Switch only when a track was found and either nothing is selected yet or its id differs
    // according to MainThreadExecutor.isSameId.
    return newAudio != null &&
        (oldAudio == null ||
            !MainThreadExecutor.isSameId(oldAudio.getId(), newAudio.getId()));
  }

  private AudioTrack findAudioTrack(String id) {
    for (int i = 0; i < availableAudio.size(); i++) {
      // Linear scan comparing stored ids with equals; returns the first match, or null when
      // nothing matches.
      if (availableAudio.get(i).getId().equals(id)) {
        return availableAudio.get(i);
      }
    }
    return null;
  }

  private void updateAvailableAudio(AudioTrack[] availableAudio) {

    // Starts as a copy of every stored track, and each incoming match is taken out of it, so
    // whatever is left no longer exists on the receiver. Example: stored [a, b] and incoming [b,
    // c] leave removed [a] and new [c].
    List<AudioTrack> removedTracks = new ArrayList<>();
    removedTracks.addAll(this.availableAudio);

    // Tracks not known so far
    List<AudioTrack> newTracks = new ArrayList<>();

    // Filter adding tracks
    for (int i = 0; i < availableAudio.length; i++) {
      if (availableAudio[i] == null) {
        continue;
      }

      boolean matched = removeMatchingTrack(removedTracks, availableAudio[i]);

      if (!matched) {
        String label = LabelFormatter.formatLabel(sourceProvider.getSourceConfig(), availableAudio[i]);
        if (!label.equals(availableAudio[i].getLabel())) {
          // A relabelled track is written back into the incoming array before it is queued as new.
          availableAudio[i] = new AudioTrack(availableAudio[i].getUrl(), label, availableAudio[i].getId(),
              availableAudio[i].isDefault(), availableAudio[i].getLanguage(), availableAudio[i].getRoles());
        }
        newTracks.add(availableAudio[i]);
      }
    }

    // No additions and no removals means the receiver's list equals the stored one, so no events
    // are emitted.
    if (newTracks.size() == 0 && removedTracks.size() == 0) {
      return;
    }

    // Filter removing tracks
    for (AudioTrack removedTrack : removedTracks) {
      this.availableAudio.remove(removedTrack);
      eventEmitter.emit(
          new SourceEvent.AudioRemoved(removedTrack, getCurrentTime()));
    }

    for (AudioTrack newTrack : newTracks) {
      this.availableAudio.add(newTrack);
      eventEmitter.emit(
          new SourceEvent.AudioAdded(newTrack, getCurrentTime()));
    }
  }

  /**
   * Removes only the first track whose id matches and reports whether a match was found.
   */
  private static <T extends Track> boolean removeMatchingTrack(List<T> tracks, T track) {
    Iterator<T> iter = tracks.iterator();
    while (iter.hasNext()) {
      if (MainThreadExecutor.isSameId(track.getId(), iter.next().getId())) {
        iter.remove();
        return true;
      }
    }
    return false;
  }

  private void onCastStopped(PlayerEvent.CastStopped event) {
    reset();
  }
}
