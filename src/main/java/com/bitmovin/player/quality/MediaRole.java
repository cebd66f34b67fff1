/*
 * Lists the media roles, each carrying the string that both getValue and toString return.
 */
package com.bitmovin.player.quality;

import org.jetbrains.annotations.NotNull;

public enum MediaRole {
    Main("main"),
    Alternate("alternate"),
    Supplementary("supplementary"),
    Commentary("commentary"),
    Dub("dub"),
    Emergency("emergency"),
    Caption("caption"),
    Subtitle("subtitle"),
    Sign("sign"),
    Description("description"),
    /**
     * The stored strings do not follow one pattern: this one uses an underscore while the next
     * uses hyphens.
     */
    ForcedSubtitle("forced_subtitle"),
    EnhancedAudioIntelligibility("enhanced-audio-intelligibility");

    @NotNull
    private final String value;

    MediaRole(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @Override
    @NotNull
    public String toString() {
        return this.value;
    }
}
