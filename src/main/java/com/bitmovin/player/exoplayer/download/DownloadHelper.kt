/*
 * Builds an ExoPlayer DownloadHelper in one of three ways: from a URI plus MIME type with
 * defaults, from the same with a caller-supplied data source factory, or from a ready media item.
 */
package com.bitmovin.player.exoplayer.download

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

fun createDownloadHelper(
  sourceUri: Uri,
  downloadType: String,
  context: Context
): DownloadHelper {
  // Uses the context-taking factory, so the library derives track selection parameters from the
  // context, and data is fetched through a DefaultDataSourceFactory.
  return DownloadHelper.forMediaItem(
      context,
      MediaItem.Builder().setUri(sourceUri).setMimeType(downloadType).build(),
      DefaultRenderersFactory(context),
      DefaultDataSourceFactory(context)
  )
}

fun createDownloadHelper(
  sourceUri: Uri,
  downloadType: String,
  context: Context,
  dataSourceFactory: DataSource.Factory
): DownloadHelper {
  // Uses the caller's data source factory with the context-free default track parameters; the
  // trailing null is the DRM session manager argument.
  return DownloadHelper.forMediaItem(
      MediaItem.Builder().setUri(sourceUri).setMimeType(downloadType).build(),
      DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
      DefaultRenderersFactory(context),
      dataSourceFactory,
      null
  )
}

fun createDownloadHelper(
  mediaItem: MediaItem,
  source: MediaSource?,
  trackSelectorParameters: DefaultTrackSelector.Parameters,
  rendererCapabilities: Array<RendererCapabilities>
): DownloadHelper {
  // Calls the constructor directly, so the caller supplies the possibly null media source and the
  // renderer capabilities.
  return DownloadHelper(mediaItem, source, trackSelectorParameters, rendererCapabilities)
}
