/*
 * Helpers for the offline download handler: classify a format's track type, find the stream key
 * DownloadHelper gives a track, and turn option entries with a given action into stream keys. The
 * key lookup selects exactly that track on the helper and reads the key back from a new download
 * request. As a side effect it changes the helper's track selections.
 */
package com.bitmovin.player.offline.download

import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.offline.options.OfflineEntry
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.MimeTypes
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Shared logger, named after OfflineDownloadHandler.
 */
internal val logger: Logger = LoggerFactory.getLogger(OfflineDownloadHandler::class.java)

internal fun findStreamKey(helper: DownloadHelper, rendererIndex: Int, trackGroup: TrackGroup, trackGroupIndex: Int): StreamKey?
{
    return helper.searchStreamKey(rendererIndex, trackGroup, trackGroupIndex)
}

/**
 * Uses the sample MIME type when present. Without one, a format counts as video only if width and
 * height are both known: 1920x1080 gives TRACK_TYPE_VIDEO, while a height of NO_VALUE gives -1.
 */
internal fun trackTypeOf(format: Format): Int =
(format.sampleMimeType?.let { MimeTypes.getTrackType(it) }
?: if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) C.TRACK_TYPE_VIDEO else -1)

/**
 * Toggle a [TrackGroup] and return a matching [StreamKey]. This function will clear existing selections
 * so it should be called for each selected [TrackGroup] individually.
 */
private fun DownloadHelper.searchStreamKey(rendererIndex: Int, trackGroup: TrackGroup, trackGroupIndex: Int): StreamKey?
{
    // Scans each renderer index below the count for one that exposes the track group; the first
    // match wins.
    val rendererCount = getMappedTrackInfo(rendererIndex).rendererCount
    if (rendererCount > 0)
    {
        for (mappedTrackGroupIndex in 0 until rendererCount)
        {
            val mappedTrackGroup = getMappedTrackInfo(rendererIndex).getTrackGroups(mappedTrackGroupIndex)
            val rendererTrackGroupIndex = mappedTrackGroup.indexOf(trackGroup)
            if (rendererTrackGroupIndex != C.INDEX_UNSET)
            {
                // Clears existing selections so only one track group is selected for the given period.
                val trackSelectionOverride = DefaultTrackSelector.SelectionOverride(rendererTrackGroupIndex, trackGroupIndex)
                this.clearTrackSelections(rendererIndex)
                this.addTrackSelectionForSingleRenderer(
                    rendererIndex,
                    mappedTrackGroupIndex,
                    DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT,
                    listOf(trackSelectionOverride)
                )
                // The request is built with null data just to read its keys. Returns the first key
                // for the requested period, or null if there is none.
                return this.getDownloadRequest(null).streamKeys.firstOrNull { it.periodIndex == rendererIndex }
            }
        }
    }
    // Reached when no renderer holds the group.
    logger.warn("Unable to retrieve valid stream key for ${trackGroup.getFormat(trackGroupIndex)}.")
    return null
}

/**
 * Keeps list order; every entry with the action must be an OfflineEntry or the cast throws.
 */
internal fun List<OfflineOptionEntry>.toStreamKeys(action: OfflineOptionEntryAction): List<StreamKey> =
this.filter { it.action == action }
.map { (it as OfflineEntry).streamKey }
.toMutableList()
