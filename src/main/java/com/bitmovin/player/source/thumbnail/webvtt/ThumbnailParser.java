package com.bitmovin.player.source.thumbnail.webvtt;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Turns raw thumbnail metadata into Thumbnail entries. The caller supplies the encoding used to
 * decode the bytes.
 */
public interface ThumbnailParser {

    /**
     * Parses thumbnail information from raw data with specified {@code encoding}.
     *
     * @param data Data as bytes array.
     * @param encoding Encoding of the {@code data}.
     * @return The parsed thumbnails.
     * @throws IOException When the data cannot be parsed.
     */
    @NotNull List<Thumbnail> parse(@NotNull byte[] data, @NotNull String encoding) throws IOException;
}
