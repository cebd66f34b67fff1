/*
 * Declares the playback controls of a Startable player component. It offers queries for ready
 * state and for live, paused, playing, stalled and muted status. It also offers commands to play,
 * pause, seek in several forms, time-shift, change speed, rate and volume, mute and unmute, and
 * load a Source2 at a start position.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.SeekMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PlaybackController extends Startable {
    int getReadyState();

    boolean isLive();

    boolean isPaused();

    boolean isPlaying();

    boolean isStalled();

    void pause();

    void play();

    void seek(double time);

    void setPlaybackSpeed(float playbackSpeed);

    void setVolume(int volume);

    void timeShift(double offset);

    void mute();

    void setRate(float rate);

    void seekWithMode(@Nullable SeekMode mode);

    void loadSource(@NotNull Source2 source, double position);

    void seekAccurate(double time, boolean force);

    float getPlaybackSpeed();

    int getVolume();

    boolean isMuted();

    void seekTo(double time, boolean force);

    void unmute();
}
