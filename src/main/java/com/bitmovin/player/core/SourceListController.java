/*
 * Adds and removes lists of Source2 on a Startable controller; both methods take non-null lists.
 */
package com.bitmovin.player.core;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SourceListController extends Startable {
    void addSources(@NotNull List<? extends Source2> sources);

    void removeSources(@NotNull List<? extends Source2> sources);
}
