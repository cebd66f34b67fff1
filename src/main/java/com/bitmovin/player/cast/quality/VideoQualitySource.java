package com.bitmovin.player.cast.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.core.Startable;

import java.util.List;

public interface VideoQualitySource extends Startable {

    /**
     * Placeholder for automatic selection: id "auto", no codec, and -1 in every numeric field.
     */
    VideoQuality AUTO_QUALITY = new VideoQuality("auto", -1, null, -1.0F, -1, -1);



    /**
     * Returns a list with all available video qualities for this player.
     */
    List<VideoQuality> getAvailableVideoQualities();

    /**
     * Returns an object that contains all metadata (width, height, bitrate etc) of the currently
     * played video quality.
     */
    VideoQuality getPlaybackVideoData();

    /**
     * Returns the selected video quality.
     */
    VideoQuality getVideoQuality();

    /**
     * Sets the video quality with the given id.
     */
    void setVideoQuality(String qualityId);
}
