/*
 * Declares a playback engine contract built on ExoPlayer types. It covers loading and preparing
 * media sources, seeking, volume, speed and seek tuning, and binding a video surface or surface
 * holder. It also covers reading position, buffering, duration, timeline, formats, repeat mode and
 * track selections. Player, analytics, metadata, media-source, text and first-frame callbacks are
 * registered and unregistered in add/remove pairs taking the same type, so anything added through
 * one method is removed through its partner. Nullable and NotNull annotations mark which arguments
 * and results may be null.
 */
package com.bitmovin.player.exoplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PlaybackEngine {
    int getRendererType2(int rendererIndex);

    void prepare2();

    void setVolume2(float volume);

    void seekToWindow(int period, long startSec);

    void seekTo2(long time);

    void setVideoSurface2(@Nullable Surface surf);

    void setVideoSurfaceHolder2(@Nullable SurfaceHolder holder);

    void setPlaybackParameters2(@NotNull PlaybackParameters params);

    void addPlayerListener(@Nullable Player.EventListener listener);

    void setSeekParameters2(@NotNull SeekParameters seekParameters);

    void addAnalyticsListener(@Nullable AnalyticsListener listener);

    void addMetadataOutput(@Nullable MetadataOutput output);

    void addMediaSourceEventListener(@Nullable MediaSourceEventListener listener);

    void addTextOutput(@Nullable TextOutput output);

    void setMediaSources2(@NotNull List<? extends MediaSource> sources, boolean resetPosition);

    /**
     * The callback is a Kotlin no-argument function returning Unit; keep the instance to pass to
     * removeFirstFrameCallback later.
     */
    void addFirstFrameCallback(@NotNull Function0<Unit> callback);

    void setPlayWhenReady2(boolean val);

    /**
     * May be null, so callers must check it before reading any format fields.
     */
    @Nullable
    Format getVideoFormat();

    /**
     * Expects the same listener instance that was given to addPlayerListener.
     */
    void removePlayerListener(@Nullable Player.EventListener listener);

    void removeAnalyticsListener(@Nullable AnalyticsListener listener);

    void removeMetadataOutput(@Nullable MetadataOutput output);

    void removeMediaSourceEventListener(@Nullable MediaSourceEventListener listener);

    void removeTextOutput(@Nullable TextOutput output);

    void removeFirstFrameCallback(@NotNull Function0<Unit> callback);

    boolean isPlaying();

    @Nullable
    Object getTag();

    long getCurrentPosition2();

    boolean isLoading();

    @Nullable
    MediaItem getCurrentMediaItem2();

    long getDuration();

    /**
     * Annotated NotNull, unlike the format getters, so callers may use it without a null check.
     */
    @NotNull
    Timeline getCurrentTimeline2();

    @NotNull
    PlaybackParameters getPlaybackParameters2();

    int getPlaybackState2();

    @Nullable
    Format getAudioFormat();

    int getRepeatMode();

    int getCurrentWindowIndex2();

    @NotNull
    TrackSelectionArray getCurrentTrackSelections2();

    long getBufferedPosition2();

    void release();

    void stop();
}
