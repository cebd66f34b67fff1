/*
 * Sets a target level for each buffer type. Because it is Disposable, it is released through
 * dispose.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.core.Disposable;

import org.jetbrains.annotations.NotNull;

public interface BufferTargetController extends Disposable {
    void setTargetLevel(@NotNull BufferType bufferType, double targetLevel);
}
