/*
 * Keeps the audio tracks of local playback in step with the playback engine's track selection and
 * lets callers switch between them. Each tracks-changed callback runs updateAudioTracks first: it
 * diffs the audio renderer's track groups against the registered ones and emits AudioRemoved and
 * AudioAdded. updateSelectedAudio then maps the engine's selected audio group to a registered
 * track and emits AudioChanged. setAudio does not change currentAudio itself; it sets a selection
 * override on the track selector. Both maps, the id counter and the initial-selection flag are
 * cleared on start, stop and source unload.
 */
package com.bitmovin.player.audio;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.LabelingConfig;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.config.DeficiencyService;
import com.bitmovin.player.core.AbstractStartable;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.playback.timing.LowLatencyController;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.exoplayer.PlaybackEngine;
import com.bitmovin.player.exoplayer.TrackSelectionListener;
import com.bitmovin.player.track.TrackRolesKt;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper;
import com.bitmovin.player.audioquality.AudioQualityManager;
import com.bitmovin.player.util.track.MainThreadExecutor;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Component for track management (local playback). Exposes available audio tracks. Maintains
 * & notifies about selected track.
 */
public class DefaultAudioTrackController extends AbstractStartable implements AudioTrackController {

  private EventEmitter2<Event, EventListener2> eventEmitter;
  private DeficiencyService warningSink;
  private PlayerSettings sourceProvider;
  private LowLatencyController pClock;
  private AudioQualityManager audioSwitcher;
  private PlaybackEngine trackSelectionNotifier;
  private TrackSelectorWrapper trackSelectorHost;

  /**
   * Two maps keyed by the same generated id; registerAudioTrack and removeAudioTracks update both
   * together, and setAudio needs an entry in each.
   */
  private Map<String, AudioTrack> audioTracksById;
  private Map<String, TrackGroup> trackGroupsById;

  private AudioTrack currentAudio;
  /**
   * Source of track ids "0", "1", and so on in creation order; reset restarts it at 0, so ids are
   * reused after an unload.
   */
  private int trackCounter = 0;
  /**
   * True until the first notifyAudioChanged call. While it is true, the group matching the
   * engine's selection is created with its default flag set, and the first selection change emits
   * no event.
   */
  private boolean initialSelection = true;

  public DefaultAudioTrackController(EventEmitter2<Event, EventListener2> eventEmitter,
                              DeficiencyService warningSink,
                              PlayerSettings sourceProvider,
                              LowLatencyController pClock,
                              AudioQualityManager audioSwitcher,
                              PlaybackEngine trackSelectionNotifier,
                              TrackSelectorWrapper trackSelectorHost) {
    this.eventEmitter = eventEmitter;
    this.warningSink = warningSink;
    this.sourceProvider = sourceProvider;
    this.pClock = pClock;
    this.audioSwitcher = audioSwitcher;
    this.trackSelectionNotifier = trackSelectionNotifier;
    this.trackSelectorHost = trackSelectorHost;

    this.audioTracksById = new HashMap<>();
    this.trackGroupsById = new HashMap<>();
  }

  private SourceType getSourceType() {
    return sourceProvider.getSourceConfig().getType();
  }

  @Override
  public AudioTrack getAudio() {
    return currentAudio;
  }

  @Override
  public List<AudioTrack> getAvailableAudio() {
    if (audioTracksById != null) {
      // Copy of the map values; HashMap gives no ordering, so the list order need not match
      // creation order.
      return new ArrayList<>(audioTracksById.values());
    }
    return new ArrayList<>();
  }

  @Override
  public void setAudio(String id) {
    AudioTrack audioTrack = audioTracksById.get(id);
    TrackGroup trackGroup = trackGroupsById.get(id);

    if (audioTrack == null || trackGroup == null) {
      return;
    }

    if (currentAudio != null && audioTrack.getId().equals(currentAudio.getId())) {
      // Early exit without re-selecting if the track is already selected
      return;
    }

    // Index of the first renderer with the audio type; the override applies to that renderer only.
    int index = findTrackGroupIndex(C.TRACK_TYPE_AUDIO);

    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorHost.getCurrentMappedTrackInfo();
    if (mappedTrackInfo == null) {
      return;
    }

    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(index);
    int groupIndex = indexOfGroup(trackGroup, trackGroups);
    // A negative index means the registered group is absent from the current mapped info, and
    // nothing is changed.
    if (groupIndex >= 0) {
      DefaultTrackSelector.ParametersBuilder or = trackSelectorHost.buildUponParameters();
      or.setSelectionOverride(index, trackGroups, MainThreadExecutor.toSelectionOverride(groupIndex));

      // A pending quality from audioSwitcher is committed before setParameters is called with the
      // new override.
      if (audioSwitcher.hasPendingQuality()) {
        audioSwitcher.commitAudioQuality();
      }

      // currentAudio is not updated here; it changes only when updateSelectedAudio runs on a
      // tracks-changed callback.
      trackSelectorHost.setParameters(or);
    }
  }

  @Override
  public void start() {
    super.start();
    trackSelectionNotifier.addTrackSelectionListener(tracksChangedListener);
    eventEmitter.on(SourceEvent.Unloaded.class, unloadedListener);
    // Clearing after the listeners are registered means the first callback after start is treated
    // as the initial selection.
    reset();
  }

  @Override
  public void stop() {
    super.stop();
    trackSelectionNotifier.removeTrackSelectionListener(tracksChangedListener);
    eventEmitter.off(unloadedListener);
    reset();
  }

  private void reset() {
    currentAudio = null;
    audioTracksById.clear();
    trackGroupsById.clear();
    trackCounter = 0;
    initialSelection = true;
  }

  private void notifyAudioChanged(AudioTrack oldTrack, AudioTrack newTrack) {
    // Avoids reporting a change during the initial selection
    if (!initialSelection) {
      eventEmitter.emit(new SourceEvent.AudioChanged(oldTrack, newTrack));
    }
    initialSelection = false;
  }

  private void onSourceUnloaded(SourceEvent.Unloaded unloaded) {
    // Unload events that arrive while stopped are ignored; stop has already reset the state.
    if (!isRunning()) {
      return;
    }
    reset();
  }

  private int indexOfGroup(TrackGroup trackGroup, TrackGroupArray trackGroups) {
    for (int j = 0; j < trackGroups.length; j++) {
      if (trackGroups.get(j).equals(trackGroup)) {
        return j;
      }
    }
    return -1;
  }

  /**
   * Collects ids whose registered group no longer appears in the array, comparing with
   * TrackGroup.equals.
   */
  private List<String> getRemovedGroupIds(TrackGroupArray trackGroups) {
    List<String> removedIds = new ArrayList<>();
    for (Map.Entry<String, TrackGroup> entry : trackGroupsById.entrySet()) {
      if (!containsGroup(entry.getValue(), trackGroups)) {
        removedIds.add(entry.getKey());
      }
    }
    return removedIds;
  }

  private boolean containsGroup(TrackGroup group, TrackGroupArray trackGroups) {
    for (int j = 0; j < trackGroups.length; j++) {
      if (trackGroups.get(j).equals(group)) {
        return true;
      }
    }
    return false;
  }

  private void removeAudioTracks(List<String> ids) {
    for (String id : ids) {
      // Both maps lose the id; AudioRemoved is emitted only when a track was actually stored under
      // it.
      AudioTrack removedTrack = audioTracksById.remove(id);
      trackGroupsById.remove(id);

      if (removedTrack != null) {
        eventEmitter.emit(new SourceEvent.AudioRemoved(removedTrack, getCurrentTime()));
      }
    }
  }

  private void updateAudioTracks(TrackSelectionArray trackSelections) {
    // Returns without changes when there is no mapped track info or no group array for the audio
    // renderer.
    int index = findTrackGroupIndex(C.TRACK_TYPE_AUDIO);
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorHost.getCurrentMappedTrackInfo();
    if (mappedTrackInfo == null) {
      return;
    }

    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(index);
    if (trackGroups == null) {
      return;
    }

    // Vanished groups are dropped before the new array is scanned.
    removeAudioTracks(getRemovedGroupIds(trackGroups));

    // Once any selection has been reported, no newly added track is marked as default.
    boolean initialTrackSelected = !initialSelection;
    MediaFilter allowedFilter = sourceProvider.getPlayerConfig().getPlaybackConfig().getAudioFilter();

    for (int i = 0; i < trackGroups.length; i++) {
      TrackGroup trackGroup = trackGroups.get(i);
      if (trackGroup.length == 0) {
        continue;
      }

      boolean isSupportedByFilter = false;
      // A group is kept if at least one of its formats has a support value that passes the
      // configured audio filter.
      for (int j = 0; j < trackGroup.length; j++) {
        int support = mappedTrackInfo.getTrackSupport(index, i, j);
        if (TrackRolesKt.allowedByFilter(allowedFilter, support)) {
          isSupportedByFilter = true;
          break;
        }
      }

      // Filtered groups are never registered, so this warning is raised again on each later tracks
      // change while the group stays filtered.
      if (!isSupportedByFilter) {
        // The warning is created once for the whole track group that was filtered out.
        SourceEvent.Warning warning = new SourceEvent.Warning(
            SourceWarningCode.MediaFiltered,
            "An audio track for language " + getLanguageOf(trackGroup) + " was filtered out " +
                "of the playback session");
        warningSink.report(warning);
        continue;
      }

      // Groups that are already registered are skipped, so a repeated callback adds nothing and
      // emits no AudioAdded.
      if (trackGroupsById.containsValue(trackGroup)) {
        continue;
      }

      boolean isTrackSelected = false;
      // At most one group per callback is flagged as selected: the first one that equals the
      // engine's selected audio group.
      if (!initialTrackSelected) {
        isTrackSelected = trackGroup.equals(findSelectedGroup(trackSelections));
        if (isTrackSelected) {
          initialTrackSelected = true;
        }
      }

      AudioTrack addedTrack = createAudioTrack(trackGroup, isTrackSelected);
      registerAudioTrack(addedTrack, trackGroup);

      eventEmitter.emit(new SourceEvent.AudioAdded(addedTrack, getCurrentTime()));
    }
  }

  private void updateSelectedAudio(TrackSelectionArray trackSelections) {
    TrackGroup trackGroup = findSelectedGroup(trackSelections);
    // When this callback has no audio selection, currentAudio is cleared and the change is
    // reported as old track to null.
    if (trackGroup == null) {
      if (currentAudio != null) {
        AudioTrack oldTrack = currentAudio;
        currentAudio = null;
        notifyAudioChanged(oldTrack, currentAudio);
      }
    } else {
      // A selected group that was filtered out or never registered finds no track, so currentAudio
      // becomes null.
      AudioTrack newAudio = findTrackByGroup(trackGroup);
      // A reference comparison suffices because findTrackByGroup returns the same instances stored
      // in audioTracksById.
      if (currentAudio != newAudio) {
        AudioTrack oldTrack = currentAudio;
        currentAudio = newAudio;
        notifyAudioChanged(oldTrack, currentAudio);
      }
    }
  }

  private AudioTrack findTrackByGroup(TrackGroup group) {
    for (Map.Entry<String, TrackGroup> entry : trackGroupsById.entrySet()) {
      if (entry.getValue().equals(group)) {
        return audioTracksById.get(entry.getKey());
      }
    }
    return null;
  }

  private AudioTrack createAudioTrack(TrackGroup group, boolean selected) {
    // A missing language becomes "unknown". For HLS the label is the first non-null format id; for
    // other source types it is the language.
    String language = getLanguageOf(group);
    if (language == null) {
      language = "unknown";
    }

    String label = language;
    switch (getSourceType()) {
      case Hls:
        label = getTrackId(group);
        break;
      default:
    }

    // The url is empty and the selected flag is stored as the track's default flag. Example: the
    // third track created since reset gets id "2".
    AudioTrack track = new AudioTrack("", label, String.valueOf(trackCounter++),
        selected, language, getTrackRoles(group));

    // When the configured audio labeler yields a different label, the track is rebuilt with it;
    // otherwise the same instance is returned.
    String expectedLabel = resolveLabel(track);
    return !expectedLabel.equals(label)
        ? new AudioTrack(track.getUrl(), expectedLabel, track.getId(), track.isDefault(),
        track.getLanguage(), track.getRoles()) : track;
  }

  private String getTrackId(TrackGroup group) {
    for (int i = 0; i < group.length; i++) {
      Format format = group.getFormat(i);
      if (format.id == null) {
        continue;
      }
      return format.id;
    }
    return null;
  }

  /**
   * Falls back to the track's own label when the source config, the labeling config, the labeler
   * or the labeler's result is null.
   */
  private String resolveLabel(AudioTrack track) {
    SourceConfig sourceConfig = sourceProvider.getSourceConfig();
    if (sourceConfig == null) {
      return track.getLabel();
    }
    LabelingConfig labelingConfig = sourceConfig.getLabelingConfig();
    if (labelingConfig == null) {
      return track.getLabel();
    }
    if (labelingConfig.getAudioLabeler() == null) {
      return track.getLabel();
    }
    String newLabel = labelingConfig.getAudioLabeler().getAudioLabel(track);
    if (newLabel == null) {
      return track.getLabel();
    }
    return newLabel;
  }

  /**
   * Roles come from the first format with a non-null id; a null group, or a group with no such
   * format, gives an empty unmodifiable list.
   */
  private List<MediaTrackRole> getTrackRoles(TrackGroup group) {
    if (group == null) {
      return Collections.unmodifiableList(new ArrayList<>());
    }

    for (int i = 0; i < group.length; i++) {
      Format format = group.getFormat(i);
      if (format.id == null) {
        continue;
      }
      return TrackRolesKt.toMediaTrackRoles(format);
    }
    return Collections.unmodifiableList(new ArrayList<>());
  }

  private void registerAudioTrack(AudioTrack audioTrack, TrackGroup trackGroup) {
    audioTracksById.put(audioTrack.getId(), audioTrack);
    trackGroupsById.put(audioTrack.getId(), trackGroup);
  }

  /**
   * Returns the group of the first non-null selection whose selected format has an audio MIME
   * type, or null when there is none.
   */
  private TrackGroup findSelectedGroup(TrackSelectionArray trackSelections) {
    for (int i = 0; i < trackSelections.length; i++) {
      TrackSelection trackSelection = trackSelections.get(i);
      if (trackSelection == null) {
        continue;
      }

      Format format = trackSelection.getSelectedFormat();
      if (format == null) {
        continue;
      }
      if (isAudioMimeType(format.sampleMimeType)) {
        return trackSelection.getTrackGroup();
      }
    }

    return null;
  }

  /**
   * Only formats with a non-null id count, and the first of them that has a language wins.
   */
  private String getLanguageOf(TrackGroup trackGroup) {
    if (trackGroup == null) {
      return null;
    }
    for (int i = 0; i < trackGroup.length; i++) {
      Format format = trackGroup.getFormat(i);
      if (format.id == null) {
        continue;
      }
      if (format.language != null) {
        return format.language;
      }
    }
    return null;
  }

  private int findTrackGroupIndex(int type) {
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorHost.getCurrentMappedTrackInfo();
    // Without mapped track info no renderers are checked and -1 is returned, the same result as
    // when no renderer has the type.
    int rendererCount = mappedTrackInfo == null ? 0 : mappedTrackInfo.getRendererCount();
    for (int i = 0; i < rendererCount; i++) {
      if (trackSelectionNotifier.getRendererType2(i) == type) {
        return i;
      }
    }
    return -1;
  }

  private boolean isAudioMimeType(String sampleMimeType) {
    // Substring test, so for example "audio/mp4a-latm" matches and a null MIME type does not.
    return sampleMimeType != null && sampleMimeType.contains("audio");
  }

  private double getCurrentTime() {
    // While latency is inactive, event times are negative infinity.
    if (!pClock.isLatencyActive()) {
      return Double.NEGATIVE_INFINITY;
    }
    return pClock.getCurrentTime();
  }

  private final EventListener<SourceEvent.Unloaded> unloadedListener = unloaded -> onSourceUnloaded(unloaded);

  private TrackSelectionListener tracksChangedListener = new TrackSelectionListener() {
    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
      if (!isRunning()) {
        // Ignore changes, since controller is not running
        return;
      }

      // The track list is updated first, so updateSelectedAudio can map the selected group to a
      // track registered in this same callback.
      updateAudioTracks(trackSelections);
      updateSelectedAudio(trackSelections);
    }
  };
}
