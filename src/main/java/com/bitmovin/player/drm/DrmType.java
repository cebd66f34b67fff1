/*
 * Lists the supported DRM systems, each mapped by Gson to a lowercase JSON name.
 */
package com.bitmovin.player.drm;

import com.google.gson.annotations.SerializedName;

/**
 * Defines the different DRM systems.
 */
public enum DrmType {
	@SerializedName("widevine")
	Widevine,

	@SerializedName("playready")
	Playready,

	@SerializedName("clearkey")
	Clearkey
}
