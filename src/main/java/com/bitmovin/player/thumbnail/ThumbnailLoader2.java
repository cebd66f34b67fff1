package com.bitmovin.player.thumbnail;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Kotlin suspending-call shape: the result goes through the continuation, and the return value may
 * be the suspension marker instead.
 */
public interface ThumbnailLoader2 {
    @Nullable
    Object loadThumbnails(@NotNull String url, @NotNull Continuation<? super ThumbnailLoaderResult> continuation);
}
