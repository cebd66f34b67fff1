/*
 * Manages a player's subtitle tracks. It merges the tracks declared in the source config with the
 * text tracks that the track selector maps to the text renderer. It keeps the list of available
 * tracks and the current one, and turns a selection into renderer parameters. Text cues from the
 * engine arrive through onCues, get default placement values and are reported as cue enter and
 * exit events. Load, unload, ready and audio-change events, plus the track-change callback, drive
 * the updates; the listeners are registered in start and removed in stop. Forced tracks are kept
 * out of public lists and events, and are picked automatically to match the audio language.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.core.AbstractStartable;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.playback.timing.LowLatencyController;
import com.bitmovin.player.event.EventBatch;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.EventListener2;
import com.bitmovin.player.exoplayer.PlaybackEngine;
import com.bitmovin.player.exoplayer.TrackSelectionListener;
import com.bitmovin.player.track.TrackRolesKt;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper;
import com.bitmovin.player.audio.AudioTrackController;
import com.bitmovin.player.util.extensions.LabelFormatter;
import com.bitmovin.player.util.extensions.MainThreadExecutor;
import com.bitmovin.player.util.extensions.SubtitleConfigUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubtitleManager extends AbstractStartable implements CastSubtitles, SubtitleTrackController, TextOutput {

    /**
     * Fallback label for a text track whose format has no language; the placeholder takes
     * autoCaptionCounter, so labels read Captions (CC1), Captions (CC2) and so on.
     */
    private static String captionLabelFormat = "Captions (CC%d)";

    /**
     * The listeners are kept as fields so that stop can pass the same instances to off that start
     * passed to on.
     */
    private final EventListener<SourceEvent.Unloaded> unloadedListener = unloaded -> onUnloaded(unloaded);
    private final EventListener<SourceEvent.Load> loadListener = load -> onLoad(load);
    private final EventListener<PlayerEvent.Ready> readyListener = ready -> onReady(ready);
    private final EventListener<SourceEvent.AudioChanged> audioChangedListener = changed -> onAudioChanged(changed);

    private EventEmitter2<Event, EventListener2> eventEmitter;
    private PlayerSettings playerContext;
    private LowLatencyController playbackState;
    private AudioTrackController sourceState;

    private PlaybackEngine rendererController;
    private TrackSelectorWrapper trackSelector;

    /**
     * Known tracks, forced ones included; public getters filter the forced ones out.
     */
    private List<SubtitleTrack> availableTracks;
    /**
     * Tracks removed through removeSubtitle. updateTracks merges against this list, so a stream
     * track with one of these ids is not added again until resetSubtitles clears it.
     */
    private List<SubtitleTrack> removedTracks;
    /**
     * Cues reported by cueEnter and not yet exited; onCues exits them all before reporting a new
     * batch.
     */
    private List<Cue> activeCues;

    /**
     * On every track change the list is rebuilt before the selection is read, so
     * onSelectionChanged can find newly mapped tracks by id.
     */
    private TrackSelectionListener trackGroupsListener = new TrackSelectionListener() {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
            if (!SubtitleManager.this.isRunning()) {
                return;
            }
            updateTracks();
            onSelectionChanged(selections);
        }
    };
    /**
     * The selected track, which may be forced; null means off.
     */
    private SubtitleTrack currentSubtitle;
    /**
     * Next number for generated caption labels; resetSubtitles sets it back to 1.
     */
    private int autoCaptionCounter;

    public SubtitleManager(EventEmitter2<Event, EventListener2> eventEmitter, PlayerSettings playerContext, LowLatencyController playbackState, AudioTrackController sourceState, PlaybackEngine rendererController, TrackSelectorWrapper trackSelector) {
        this.eventEmitter = eventEmitter;
        this.playerContext = playerContext;
        this.playbackState = playbackState;
        this.sourceState = sourceState;
        this.rendererController = rendererController;
        this.trackSelector = trackSelector;

        availableTracks = new ArrayList<>();
        removedTracks = new ArrayList<>();
        activeCues = new ArrayList<>();
    }

    /**
     * cueExit removes the cue it is given, so each pass shrinks the list by one and the loop ends
     * when the list is empty.
     */
    private void clearActiveCues() {
        while (activeCues.size() > 0) {
            cueExit(activeCues.get(0));
        }
    }

    /**
     * Returns a forced track in the current audio language, or null. Null is also returned when a
     * non-forced track is already active, when no audio is known, or when the current track
     * already has that language. Example: audio "de", no current track, and a forced "de" track in
     * availableTracks gives that track.
     */
    private SubtitleTrack findForcedSubtitle() {
        if (currentSubtitle != null && !currentSubtitle.isForced()) {
            return null;
        }

        if (!sourceState.isRunning()) {
            return null;
        }

        AudioTrack audio = sourceState.getAudio();

        if (audio == null) {
            return null;
        }

        String targetLanguage = audio.getLanguage();

        if (currentSubtitle != null && currentSubtitle.getLanguage().equals(targetLanguage)) {
            return null;
        }

        for (SubtitleTrack track : availableTracks) {
            if (track.isForced() && track.getLanguage().equals(targetLanguage)) {
                return track;
            }
        }

        return null;
    }

    /**
     * Time stamped on new cues as their start time; 0.0 when the playback state is not running.
     */
    private double getCurrentPlaybackTime() {
        if (this.playbackState.isRunning()) {
            return this.playbackState.getCurrentTime();
        } else {
            return 0.0;
        }
    }

    /**
     * Text-renderer groups from the current mapping, or null when no mapping exists yet.
     */
    private TrackGroupArray getSubtitleTrackGroups() {
        final int subtitleRendererIndex = findRendererIndex(C.TRACK_TYPE_TEXT);

        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return null;
        }

        return trackInfo.getTrackGroups(subtitleRendererIndex);
    }

    /**
     * Only forced tracks are auto-selected here; a null result leaves the selection unchanged.
     */
    private void selectDefaultSubtitle() {
        SubtitleTrack track = findForcedSubtitle();

        if (track != null) {
            setSubtitle(track.getId());
        }
    }

    /**
     * Disables the text renderer and clears the current track, both lists and the caption counter.
     * Start, stop and source unload all begin from this empty state.
     */
    private void resetSubtitles() {
        DefaultTrackSelector.ParametersBuilder renderedSettings = trackSelector.buildUponParameters();
        renderedSettings.setRendererDisabled(findRendererIndex(C.TRACK_TYPE_TEXT), true);
        trackSelector.setParameters(renderedSettings);

        setCurrentTrack(null);

        availableTracks.clear();
        removedTracks.clear();
        autoCaptionCounter = 1;
    }

    /**
     * Rebuilds the track list from the config tracks plus the stream tracks of the text renderer.
     * Known tracks that are gone are removed and reported. Tracks the user removed or that are
     * already known are skipped. Each new track gets the forced callback, any config override and
     * a label, then is added and reported.
     */
    private void updateTracks() {
        final int subtitleRendererIndex = findRendererIndex(C.TRACK_TYPE_TEXT);

        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return;
        }

        TrackGroupArray trackGroups = trackInfo.getTrackGroups(subtitleRendererIndex);
        if (trackGroups == null) {
            return;
        }

        SourceConfig sourceConfig = playerContext.getSourceConfig();
        List<SubtitleTrack> parsedTracks = SubtitleConfigUtils.getSubtitleTracks(sourceConfig);
        // Config tracks come first, so dedupeTracks keeps the stream version of any id that
        // appears in both.
        parsedTracks.addAll(buildTrackList(trackGroups));

        parsedTracks = dedupeTracks(parsedTracks);

        List<SubtitleTrack> removeTracks = diffTracks(availableTracks, parsedTracks);

        for (SubtitleTrack track : removeTracks) {
            availableTracks.remove(track);
            notifySubtitleRemoved(track);
        }

        // The first merge drops tracks the user removed; the second drops those already in
        // availableTracks, so only new tracks remain.
        List<SubtitleTrack> dedupedTracks = mergeTracks(removedTracks, parsedTracks);
        List<SubtitleTrack> tracks = mergeTracks(availableTracks, dedupedTracks);

        for (SubtitleTrack track : tracks) {
            track = applyForcedCallback(track, playerContext);

            // Check SubtitleTrack config. If there is a config value for the subtitle track use it as override.
            SubtitleTrack trackConfig = SubtitleConfigUtils.getSubtitleTrack(sourceConfig, track.getId());
            if (trackConfig != null) {
                track = trackConfig;
            }

            // Unlabelled tracks take the format's language, or a generated caption label when the
            // format is missing or has no language.
            if (track.getLabel() == null) {
                Format format = findFormatById(trackGroups, track.getId());
                String label = labelFor(format);

                track = LabelFormatter.withLabel(track, label);
            }

            // The label formatter of the source config may replace the track label.
            String trackLabel = LabelFormatter.formatLabel(sourceConfig, track);
            if (!trackLabel.equals(track.getLabel())) {
                track = LabelFormatter.withLabel(track, trackLabel);
            }

            addTrack(track);
        }
    }

    /**
     * Returns the tracks of currentTracks whose id is absent from targetTracks. An empty target
     * returns all current tracks; an empty current list returns none.
     */
    private List<SubtitleTrack> diffTracks(List<SubtitleTrack> currentTracks, List<SubtitleTrack> targetTracks) {
        ArrayList<SubtitleTrack> diff = new ArrayList<>();

        if (targetTracks.size() == 0) {
            diff.addAll(currentTracks);
            return diff;
        }

        if (currentTracks.size() == 0) {
            return diff;
        }

        for (SubtitleTrack track : currentTracks) {
            SubtitleTrack matchTrack = findTrackById(targetTracks, track.getId());

            if (matchTrack == null) {
                diff.add(track);
            }
        }

        return diff;
    }

    /**
     * Keeps one track per id, and the later one wins. The result follows the map's iteration
     * order, not the input order.
     */
    private List<SubtitleTrack> dedupeTracks(List<SubtitleTrack> tracks) {
        HashMap<String, SubtitleTrack> map = new HashMap<>();

        for (SubtitleTrack track : tracks) {
            map.put(track.getId(), track);
        }

        tracks = new ArrayList<>(map.values());

        return tracks;
    }

    /**
     * Forced tracks get no added or removed events, matching their absence from
     * getAvailableSubtitles.
     */
    private void notifySubtitleAdded(final SubtitleTrack track) {
        if (track.isForced()) {
            return;
        }

        eventEmitter.emit(new SourceEvent.SubtitleAdded(track));
    }

    private void notifySubtitleRemoved(final SubtitleTrack track) {
        if (track.isForced()) {
            return;
        }

        eventEmitter.emit(new SourceEvent.SubtitleRemoved(track));
    }

    private static String getTrackId(SubtitleTrack track) {
        return track != null ? track.getId() : null;
    }

    /**
     * Moves this manager's listener from the old track's controller to the new one, so only the
     * selected track's controller reports to it.
     */
    private void setCurrentTrack(SubtitleTrack track) {
        if (this.currentSubtitle != null) {
            SourceTrackerImpl controller = (SourceTrackerImpl) this.currentSubtitle.getController();
            controller.setListener(null);
        }

        this.currentSubtitle = track;

        if (this.currentSubtitle != null) {
            SourceTrackerImpl controller = (SourceTrackerImpl) this.currentSubtitle.getController();
            controller.setListener(this);
        }
    }

    @Override
    public void cueEnter(Cue cue) {
        if (cue == null) {
            return;
        }

        PlayerEvent.CueEnter event = new PlayerEvent.CueEnter(cue);
        activeCues.add(cue);
        eventEmitter.emit(event);
    }

    @Override
    public void cueExit(Cue cue) {
        if (cue == null) {
            return;
        }

        activeCues.remove(cue);
        PlayerEvent.CueExit event = new PlayerEvent.CueExit(cue);
        eventEmitter.emit(event);
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        ArrayList<SubtitleTrack> list = new ArrayList<>();
        list.add(OFF_SUBTITLE);

        for (SubtitleTrack track : availableTracks) {
            if (track.isForced()) {
                continue;
            }

            list.add(track);
        }

        return list;
    }

    @Override
    public SubtitleTrack getSubtitle() {
        // A forced track in use is reported as OFF_SUBTITLE, since callers never see forced
        // tracks.
        return (currentSubtitle != null && !currentSubtitle.isForced()) ? currentSubtitle : OFF_SUBTITLE;
    }

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
        if (!isRunning()) {
            return;
        }

        if (rendererController == null) {
            return;
        }

        clearActiveCues();

        if (cues == null) {
            return;
        }

        // All cues of one batch share the current playback time as start, and their end is set to
        // 0.
        double time = getCurrentPlaybackTime();

        for (int i = 0; i < cues.size(); i += 1) {
            com.google.android.exoplayer2.text.Cue cue = cues.get(i);
            float line = cue.line;
            Cue.LineType lineType = Cue.LineType.fromValue(cue.lineType);
            Cue.AnchorType lineAnchor = Cue.AnchorType.fromValue(cue.lineAnchor);
            float position = cue.position;
            Cue.AnchorType positionAnchor = Cue.AnchorType.fromValue(cue.positionAnchor);
            String text = null;
            String textNoTags = null;

            // An unset line puts the cue at 0.85 of the height, middle-anchored.
            if (line == com.google.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                line = 0.85f;
                lineType = Cue.LineType.LineTypeFraction;
                lineAnchor = MIDDLE_ANCHOR;
            }

            // An unset position centers the cue horizontally at 0.5.
            if (position == com.google.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                position = 0.5f;
                positionAnchor = DEFAULT_ANCHOR;
            }

            float width = cue.size;
            // An unset size means full width.
            if (width == com.google.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                width = 1.0f;
            }

            if (cue.text != null) {
                text = cue.text.toString();
                // Both the raw text and a tag-free plain version are kept.
                textNoTags = MainThreadExecutor.toPlainText(text);
            }

            Cue.VerticalType verticalType = Cue.VerticalType.fromValue(cue.verticalType);

            this.cueEnter(new Cue(time, 0, text, textNoTags, cue.bitmap, cue.textAlignment, line, lineType, lineAnchor, position, positionAnchor, width, cue.bitmapHeight, cue.windowColorSet, cue.windowColor, verticalType));
        }
    }

    @Override
    public void removeSubtitle(String identifier) {
        SubtitleTrack track = findTrackById(availableTracks, identifier);

        if (track == null) {
            return;
        }

        if (currentSubtitle == track) {
            setSubtitle(null);
        }

        if (findTrackById(removedTracks, track.getId()) == null) {
            removedTracks.add(track);
        }

        availableTracks.remove(track);

        notifySubtitleRemoved(track);
    }

    @Override
    public void setSubtitle(String identifier) {
        SubtitleTrack track;
        SubtitleTrack previousSubtitle = currentSubtitle;

        if (identifier != null) {
            if (previousSubtitle != null && identifier.equals(previousSubtitle.getId())) {
                return;
            }

            final int subtitleRendererIndex = findRendererIndex(C.TRACK_TYPE_TEXT);

            MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (trackInfo == null) {
                return;
            }

            TrackGroupArray trackGroups = trackInfo.getTrackGroups(subtitleRendererIndex);

            // Gives {group, format} of the id in the text groups, or {-1, -1} when the id is not
            // there.
            final int[] trackIndices = findTrackIndices(trackGroups, identifier);

            track = findTrackById(availableTracks, identifier);

            if (track != null) {
                EventBatch eventBatch = new EventBatch(eventEmitter);

                DefaultTrackSelector.ParametersBuilder renderedSettings = trackSelector.buildUponParameters();

                // A track outside the renderer groups is handled here: it becomes current at once,
                // its change is queued, and the renderer is disabled.
                if (trackIndices[0] == -1 || trackIndices[1] == -1) { // track is not in a renderer track group
                    setCurrentTrack(track);
                    renderedSettings.setRendererDisabled(subtitleRendererIndex, true);
                    eventBatch.add(new SourceEvent.SubtitleChanged(previousSubtitle, currentSubtitle));
                } else {
                    // A renderer track gets a selection override. currentSubtitle changes later,
                    // when the track-change callback reaches onSelectionChanged, and that path
                    // emits the change event.
                    renderedSettings.setRendererDisabled(subtitleRendererIndex, false);
                    renderedSettings.setSelectionOverride(subtitleRendererIndex, trackGroups, new DefaultTrackSelector.SelectionOverride(trackIndices[0], trackIndices[1]));
                }

                trackSelector.setParameters(renderedSettings);
                clearActiveCues();

                // The queued change event is emitted only for non-forced tracks; the else branch
                // queues nothing, so flush has no events to emit there.
                if (!track.isForced()) {
                    eventBatch.flush();
                }

                return;
            }
        }

        // Off path: with no current track there is nothing to change, so no event is emitted.
        track = currentSubtitle;

        if (track == null) {
            return;
        }

        DefaultTrackSelector.ParametersBuilder renderedSettings = trackSelector.buildUponParameters();
        renderedSettings.setRendererDisabled(findRendererIndex(C.TRACK_TYPE_TEXT), true);
        trackSelector.setParameters(renderedSettings);

        setCurrentTrack(null);
        clearActiveCues();

        // notifyChanged skips the event when the previous track was forced, since both ids then
        // compare as null.
        notifyChanged(previousSubtitle, null);
    }

    @Override
    public void start() {
        super.start();
        rendererController.addTextOutput(this);
        rendererController.addTrackSelectionListener(trackGroupsListener);
        eventEmitter.on(PlayerEvent.Ready.class, readyListener);
        eventEmitter.on(SourceEvent.Unloaded.class, unloadedListener);
        eventEmitter.on(SourceEvent.Load.class, loadListener);
        eventEmitter.on(SourceEvent.AudioChanged.class, audioChangedListener);

        resetSubtitles();
    }

    @Override
    public void stop() {
        super.stop();
        rendererController.removeTrackSelectionListener(trackGroupsListener);
        rendererController.removeTextOutput(this);
        eventEmitter.off(readyListener);
        eventEmitter.off(unloadedListener);
        eventEmitter.off(loadListener);
        eventEmitter.off(audioChangedListener);

        resetSubtitles();
    }

    /**
     * Linear scan of all groups and formats; returns the first format whose id equals identifier,
     * or null.
     */
    private static Format findFormatById(TrackGroupArray trackGroups, String identifier) {

        for (int renderIndex = 0; renderIndex < trackGroups.length; renderIndex += 1) {
            TrackGroup group = trackGroups.get(renderIndex);

            for (int formatIndex = 0; formatIndex < group.length; formatIndex += 1) {
                Format format = group.getFormat(formatIndex);

                if (MainThreadExecutor.areEqual(format.id, identifier)) {
                    return format;
                }
            }
        }

        return null;
    }

    /**
     * Maps forced tracks to null so change events show them as off.
     */
    private static SubtitleTrack filterForced(SubtitleTrack track) {
        if (track == null || track.isForced()) {
            return null;
        }

        return track;
    }

    /**
     * For each selection whose group belongs to the text renderer, it makes the matching known
     * track current and notifies. An unknown format id returns at once, which also skips the
     * forced fallback below.
     */
    private void onSelectionChanged(TrackSelectionArray selections) {
        TrackGroupArray textTrackGroups = getSubtitleTrackGroups();
        if (textTrackGroups == null) {
            return;
        }

        for (int selectionIndex = 0; selectionIndex < selections.length; selectionIndex += 1) {
            TrackSelection selection = selections.get(selectionIndex);

            if (selection == null) {
                continue;
            }

            if (!isGroupSelected(textTrackGroups, selection.getTrackGroup())) {
                continue;
            }

            Format format = selection.getSelectedFormat();
            SubtitleTrack track = findTrackById(availableTracks, format.id);

            if (track == null) {
                return;
            }

            SubtitleTrack previousSubtitle = currentSubtitle;

            setCurrentTrack(track);

            notifyChanged(previousSubtitle, track);
        }

        // With nothing selected, a forced track for the audio language is tried.
        if (currentSubtitle == null) {
            selectDefaultSubtitle();
        }
    }

    private void addTrack(SubtitleTrack track) {
        availableTracks.add(track);
        notifySubtitleAdded(track);
    }

    /**
     * Example: an id found at format 2 of group 1 gives {1, 2}; the first match wins.
     */
    private int[] findTrackIndices(TrackGroupArray trackGroups, String id) {
        for (int renderIndex = 0; renderIndex < trackGroups.length; renderIndex += 1) {
            for (int formatIndex = 0; formatIndex < trackGroups.get(renderIndex).length; formatIndex += 1) {
                String trackId = trackGroups.get(renderIndex).getFormat(formatIndex).id;

                if (trackId != null && trackId.equals(id)) {
                    return new int[]{renderIndex, formatIndex};
                }
            }
        }

        return new int[]{-1, -1};
    }

    /**
     * Checks whether trackGroup is one of the text-renderer groups.
     */
    private static boolean isGroupSelected(TrackGroupArray textTrackGroups, TrackGroup trackGroup) {
        for (int index = 0; index < textTrackGroups.length; index += 1) {
            TrackGroup item = textTrackGroups.get(index);

            if (MainThreadExecutor.areEqual(item, trackGroup)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the incoming tracks whose ids are not in current. For each current track, the first
     * incoming track with the same id is removed from incoming in place. An empty current list
     * returns a copy of incoming; an empty incoming list returns none.
     */
    private List<SubtitleTrack> mergeTracks(List<SubtitleTrack> current, List<SubtitleTrack> incoming) {
        ArrayList<SubtitleTrack> outgoing = new ArrayList<>();

        if (current.size() == 0) {
            outgoing.addAll(incoming);
            return outgoing;
        }

        if (incoming.size() == 0) {
            return outgoing;
        }

        for (SubtitleTrack track : current) {
            for (int i = 0; i < incoming.size(); i += 1) {
                SubtitleTrack candidate = incoming.get(i);

                if (candidate.getId().equals(track.getId())) {
                    incoming.remove(i);
                    break;
                }
            }
        }

        outgoing.addAll(incoming);

        return outgoing;
    }

    /**
     * The configured forced-subtitle callback decides the forced flag, and a copy of the track
     * carries it. Without a context or callback, the track is returned as it is.
     */
    private static SubtitleTrack applyForcedCallback(SubtitleTrack track, PlayerSettings playerContext) {
        if (playerContext == null) {
            return track;
        }

        ForcedSubtitleCallback callback = playerContext.getPlayerConfig().getPlaybackConfig().getForcedSubtitleCallback();
        if (callback == null) {
            return track;
        }

        boolean isForced = callback.isForcedSubtitle(track);

        return copyWithForced(track, isForced);
    }

    private static SubtitleTrack copyWithForced(SubtitleTrack track, boolean isForced) {
        return new SubtitleTrack(
                track.getUrl(),
                track.getMimeType(),
                track.getLabel(),
                track.getId(),
                track.isDefault(),
                track.getLanguage(),
                isForced,
                track.getRoles());
    }

    /**
     * Removing first means an existing track with the same id is replaced, with a removed event
     * before the added one. That removal also puts the id in removedTracks.
     */
    public void addSubtitle(SubtitleTrack track) {
        if (track == null) {
            return;
        }

        removeSubtitle(track.getId());
        addTrack(track);
    }

    /**
     * Emits a change only when the visible ids differ. Example: forced to off compares null with
     * null, so no event is emitted.
     */
    private void notifyChanged(SubtitleTrack previous, SubtitleTrack current) {
        previous = filterForced(previous);
        current = filterForced(current);

        String currentId = getTrackId(current);
        String previousId = getTrackId(previous);

        if (MainThreadExecutor.areEqual(previousId, currentId)) {
            return;
        }

        SourceEvent.SubtitleChanged subtitleChangedEvent = new SourceEvent.SubtitleChanged(previous, current);
        eventEmitter.emit(subtitleChangedEvent);
    }

    /**
     * Returns the first track with an equal id, or null.
     */
    private SubtitleTrack findTrackById(List<SubtitleTrack> tracks, String id) {
        for (SubtitleTrack track : tracks) {
            if (track.getId().equals(id)) {
                return track;
            }
        }

        return null;
    }

    /**
     * Index of the first renderer of the given type, or -1 when there is none or no mapping exists
     * yet.
     */
    private int findRendererIndex(int rendererType) {
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        int rendererCount = trackInfo == null ? 0 : trackInfo.getRendererCount();
        for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex += 1) {
            int currentRendererType = rendererController.getRendererType2(rendererIndex);

            if (currentRendererType == rendererType) {
                return rendererIndex;
            }
        }

        return -1;
    }

    /**
     * Turns every format with an id into a track. The language serves as both label and language,
     * the URL is empty, and the forced flag and roles come from the format.
     */
    private static List<SubtitleTrack> buildTrackList(TrackGroupArray trackGroups) {
        ArrayList<SubtitleTrack> parsedTracks = new ArrayList<>();

        for (int i = 0; i < trackGroups.length; i += 1) {
            TrackGroup group = trackGroups.get(i);

            for (int j = 0; j < group.length; j += 1) {
                Format format = group.getFormat(j);

                if (format.id == null) {
                    continue;
                }

                parsedTracks.add(new SubtitleTrack("", format.sampleMimeType, format.language, format.id, false, format.language, TrackRolesKt.isForcedSubtitle(format), TrackRolesKt.toMediaTrackRoles(format)));
            }
        }

        return parsedTracks;
    }

    /**
     * Each generated label uses up one counter value, so two unlabelled tracks get CC1 and CC2.
     */
    private String labelFor(Format format) {
        if (format != null && format.language != null) {
            return format.language;
        }

        return String.format(captionLabelFormat, autoCaptionCounter++);
    }

    /**
     * Adds every config track. Each default track becomes current with a change event, so the last
     * default one stays selected.
     */
    private void loadConfigTracks(SourceConfig config) {
        if (config == null) {
            return;
        }

        List<SubtitleTrack> tracks = SubtitleConfigUtils.getSubtitleTracks(config);

        for (SubtitleTrack track : tracks) {
            addSubtitle(track);

            if (track.isDefault()) {
                SubtitleTrack previousTrack = currentSubtitle;
                setCurrentTrack(track);

                notifyChanged(previousTrack, track);
            }
        }
    }

    /**
     * Each handler below does nothing unless the manager is running.
     */
    private void onUnloaded(SourceEvent.Unloaded event) {
        if (!isRunning()) {
            return;
        }

        resetSubtitles();
    }

    private void onLoad(SourceEvent.Load event) {
        if (!isRunning()) {
            return;
        }

        SourceConfig config = event.getSource().getConfig();
        loadConfigTracks(config);
    }

    /**
     * The forced default is tried at ready only when no track has been chosen yet.
     */
    private void onReady(PlayerEvent.Ready event) {
        if (!isRunning()) {
            return;
        }

        if (currentSubtitle != null) {
            return;
        }

        selectDefaultSubtitle();
    }

    /**
     * A new audio language may call for a different forced track. findForcedSubtitle still returns
     * null when a non-forced track is active.
     */
    private void onAudioChanged(SourceEvent.AudioChanged event) {
        if (!isRunning()) {
            return;
        }

        selectDefaultSubtitle();
    }
}
