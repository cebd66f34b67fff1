package com.bitmovin.player.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core.Disposable;

import org.jetbrains.annotations.Nullable;

/**
 * Disposable, so any cached thumbnail data is released when the provider is disposed.
 */
public interface ThumbnailProvider extends Disposable {

    /**
     * Returns metadata of the thumbnail that should be displayed for the given timestamp.
     *
     * @param timestamp A timestamp
     * @return The thumbnail, or {@code null} if there is none
     */
    @Nullable
    Thumbnail getThumbnail(double timestamp);
}
