package com.bitmovin.player.audioquality;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.core.Startable;

import java.util.List;

/**
 * Audio quality selection for the player. The lifecycle comes from Startable.
 */
public interface AudioQualityManager extends Startable {

    /**
     * The audio quality that represents automatic quality selection.
     */
    AudioQuality AUTO_AUDIO_QUALITY = new AudioQuality("auto", "auto", 0, null);

    /**
     * @return The selected audio quality
     */
    AudioQuality getAudioQuality();

    /**
     * @return The list of available audio qualities
     */
    List<AudioQuality> getAvailableAudioQualities();

    /**
     * @return The current audio information on the current playback position
     *
     * Note: The returned audio quality can be 'null'
     */
    AudioQuality getPlaybackAudioData();

    /**
     * Sets the selected audio quality
     * @param audioQualityId The audio quality to set
     */
    void setAudioQuality(String audioQualityId);

    /**
     * Remembers the selected audio quality so it can be selected again once the available qualities are updated.
     */
    void commitAudioQuality();

}
