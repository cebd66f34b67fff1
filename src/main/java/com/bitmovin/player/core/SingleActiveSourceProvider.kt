package com.bitmovin.player.core

import com.bitmovin.player.PlaylistMapper

/**
 * A [SourceProvider] that provides the single active source from the current playlist configuration.
 *
 * Throws an [IllegalStateException] if there is not exactly one active source.
 */
class SingleActiveSourceProvider(private val configService: PlayerSettings) : SourceProvider {

    /**
     * Recomputed from the current playlist config on every read; both zero and several active
     * sources end in an IllegalStateException.
     */
    override val source: Source2
        get() = PlaylistMapper.toSources(configService.playlistConfig).singleActiveSource
            ?: error("No single active source was found.")

    private val List<Source2>.singleActiveSource: Source2?
        get() {
            var activeSource: Source2? = null

            for (source in this) {
                if (source.isActive) {
                    // A second active source returns null at once, the same result as no active
                    // source.
                    if (activeSource != null) return null

                    activeSource = source
                }
            }

            return activeSource
        }
}
