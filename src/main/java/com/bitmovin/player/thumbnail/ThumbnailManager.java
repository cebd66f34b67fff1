package com.bitmovin.player.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.util.Resolution;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves thumbnails from the tracks set via setThumbnailSources. clear() resets that state.
 */
public interface ThumbnailManager {

    /**
     * Returns the {@link Thumbnail} for given timestamp with respect to requested thumbnail resolution
     * or {@code null} if there is no thumbnail at this time position.
     *
     * @param timestamp A timestamp
     * @param resolution Thumbnail resolution to use.
     */
    @Nullable Thumbnail getThumbnailAt(double timestamp, @NotNull Resolution resolution);

    /**
     * Resets the ThumbnailManager.
     */
    void clear();

    /**
     * Sets the source of the thumbnails.
     * @param source A list of ThumbnailTracks
     */
    void setThumbnailSources(@NotNull List<? extends ThumbnailTrack> source);
}
