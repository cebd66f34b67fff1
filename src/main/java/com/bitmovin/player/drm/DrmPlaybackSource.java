/*
 * Declares a DRM playback source as a Startable type that adds no members.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.core.Startable;

public interface DrmPlaybackSource extends Startable {
}
