package com.bitmovin.player.core;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.SourceConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Read-only player configuration plus a settable playlist config. Its nullable return is the
 * source config, which may be absent, and it is also startable.
 */
public interface PlayerSettings extends Startable {
    int getMaxRetries();

    @NotNull
    String getUserAgent();

    void setPlaylistConfig(@NotNull PlaylistConfig playlistConfig);

    @NotNull
    String[] getFormats();

    @Nullable
    SourceConfig getSourceConfig();

    @NotNull
    String getKey();

    double getMaxBufferLength();

    @NotNull
    String getLocale();

    @NotNull
    PlayerConfig getPlayerConfig();

    @NotNull
    String[] getTags();

    double getStartTime();

    @NotNull
    String getSessionId();

    boolean isDebugEnabled();

    double getTimeoutSeconds();

    @NotNull
    PlaylistConfig getPlaylistConfig();

    @NotNull
    String getCurrentUrl();
}
