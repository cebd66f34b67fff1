/*
 * Supplies a WebvttThumbnailParser built around an ExoPlayer WebvttDecoder that is created here
 * rather than resolved from the scope, so each scope's parser has its own decoder.
 */
package com.bitmovin.player.di

import com.bitmovin.player.source.thumbnail.webvtt.ThumbnailParser
import com.bitmovin.player.source.thumbnail.webvtt.WebvttThumbnailParser
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides an implementation for [ThumbnailParser].
 */
internal object SubtitleDecoderFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): ThumbnailParser = scope.create()

    private fun Scope.create(): ThumbnailParser = WebvttThumbnailParser(
        webvttDecoder = WebvttDecoder()
    )
}
