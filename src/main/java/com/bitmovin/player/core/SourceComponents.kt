/*
 * Bundles the per-source collaborators (playback engine, registry, loaders, metadata handlers,
 * thumbnail and buffer providers) into one value that can be passed around as a unit. As a data
 * class it gets structural equality, copy and destructuring over all fields in declaration order.
 */
package com.bitmovin.player.core

import com.bitmovin.player.buffer.BufferLevelProvider
import com.bitmovin.player.casting.CastController
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.playback.timing.LiveDurationSource
import com.bitmovin.player.emsg.EmsgMetadataHandler
import com.bitmovin.player.emsg.MetadataHolder
import com.bitmovin.player.emsg.SourceLifecycle
import com.bitmovin.player.hls.daterange.DisposableComponent
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.loading.CompositeLoaderFactory
import com.bitmovin.player.loading.MediaSourceListener
import com.bitmovin.player.thumbnail.ThumbnailProvider
import com.bitmovin.player.util.OptionalValue

/**
 * castSourcesManager is the only nullable field, so users must handle its absence;
 * metadataSchedule expresses optional presence through OptionalValue instead.
 */
internal data class SourceComponents(
    val exoPlayer: PlaybackEngine,
    val store: ComponentRegistry,
    val castSourcesManager: CastController?,
    val durationService: LiveDurationSource,
    val mediaSourceListener: MediaSourceListener,
    val thumbnailService: ThumbnailProvider,
    val metadataSchedule: OptionalValue<MetadataHolder>,

    val dashEventStreamMetadataTranslator: EmsgMetadataHandler,

    val scteMetadataTranslator: SourceLifecycle,

    val dateRangeMetadataTranslator: DisposableComponent,

    val loaderFactory: CompositeLoaderFactory,
    val bufferLevelProvider: BufferLevelProvider,
)
