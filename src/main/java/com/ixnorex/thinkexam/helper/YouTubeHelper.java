package com.ixnorex.thinkexam.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls the video id out of the YouTube links that lessons and live classes carry.
 */
public class YouTubeHelper {

    /**
     * The id is the 11 characters of [A-Za-z0-9_-] after "v=", "youtu.be/", "/embed/", "/v/",
     * "/shorts/" or "/live/". Both "https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=10" and
     * "https://youtu.be/dQw4w9WgXcQ" give "dQw4w9WgXcQ".
     */
    private static final Pattern VIDEO_ID_PATTERN = Pattern.compile(
            "(?:[?&]v=|youtu\\.be/|/embed/|/v/|/shorts/|/live/)([A-Za-z0-9_-]{11})");

    /**
     * Returns "" when the URL is null or holds no recognisable video id.
     */
    public String extractVideoIdFromUrl(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = VIDEO_ID_PATTERN.matcher(url.trim());
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }
}
