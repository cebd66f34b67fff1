/*
 * Contract for a startable cast subtitle controller: it lists tracks, reports the current one, and
 * sets or removes tracks by id. The default anchor is the middle anchor.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.core.Startable;

import java.util.List;

public interface CastSubtitles extends Startable {

    Cue.AnchorType MIDDLE_ANCHOR = Cue.AnchorType.AnchorTypeMiddle;
    Cue.AnchorType DEFAULT_ANCHOR = MIDDLE_ANCHOR;
    /**
     * Placeholder track that stands for subtitles being off, with id "bitmovin-off".
     */
    SubtitleTrack OFF_SUBTITLE = new SubtitleTrack("", "off", "bitmovin-off", true, null);

    List<SubtitleTrack> getAvailableSubtitles();
    SubtitleTrack getSubtitle();

    void removeSubtitle(String id);
    void setSubtitle(String id);
}
