/*
 * Supplies a Source2 instance that is annotated as never null.
 */
package com.bitmovin.player.core;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider {
    @NotNull Source2 getSource();
}
