/*
 * Lets callers read the buffer level for a given buffer type and media type, where both arguments
 * are required to be non-null.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;

import org.jetbrains.annotations.NotNull;

public interface BufferLevelProvider {
    @NotNull BufferLevel getLevel(@NotNull BufferType bufferType, @NotNull MediaType mediaType);
}
