/*
 * Throws IllegalStateException for a Source2 that already reports being attached to a player.
 */
package com.bitmovin.player.core;

public final class SourceAttachmentKt {
    public static final void assertDetached(Source2 source) {
        if (source.isAttachedToPlayer()) {
            throw new IllegalStateException("The source is already attached to a player");
        }
    }
}
