/*
 * Tracks offline download state per stream key and adds that tracking to the base download
 * handler. For DASH, HLS and SmoothStreaming, updateDownload and removeDownload pass each download
 * to handleChangedKeys or handleRemovedKeys. Those helpers rewrite states in a lazily created
 * OfflineOptionStore and report whether anything changed, so listeners hear only of real changes.
 * getOptions pairs each format of period 0 in the prepared DownloadHelper with its stored state.
 * getDownloadRequests and getDeleteIds turn the user's choices back into one request or id per
 * stream key, and release empties the shared store.
 */
package com.bitmovin.player.offline.download

import android.content.Context
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.media.download.buildDownloadHelper
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineStreamKey
import com.bitmovin.player.offline.options.AudioOptionEntry
import com.bitmovin.player.offline.options.OfflineEntry
import com.bitmovin.player.offline.options.OfflineOptionSet
import com.bitmovin.player.offline.options.OfflineOptionSource
import com.bitmovin.player.offline.options.TextOptionEntry
import com.bitmovin.player.offline.options.VideoOptionEntry
import com.bitmovin.player.offline.options.combineOptions
import com.bitmovin.player.offline.state.DownloadEntry
import com.bitmovin.player.util.MimeType
import com.bitmovin.player.util.ParcelUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.upstream.DataSource

internal class OfflineDownloadHandler(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    mimeType: MimeType
) : OfflineDownloadHandler2(offlineContent, userAgent, context, mimeType.type)
{

    /**
     * Per-stream-key states; reach it only through getStateStore, which creates it on first use.
     */
    private var stateStore: OfflineOptionStore? = null

    override fun initialize() = Unit

    override fun updateDownload(download: Download)
    {
        super.updateDownload(download)
        logger.debug("Download changed for ${download.request.id} to ${download.state}")

        // True means stay silent: for adaptive types when no stream key's state moved, and always
        // for any MIME type not listed.
        val shouldStopNotify = when (download.request.mimeType)
        {
            MimeType.Dash.type, MimeType.Hls.type, MimeType.SmoothStreaming.type -> !handleChangedKeys(download)
            MimeType.SubtitleMimeType.WebVtt.type -> !updateState(download)
            else -> true
        }

        if (shouldStopNotify)
        {
            return
        }

        // A completed download sends no notification from this path; any other state of a changed
        // download reports a stop.
        if (download.state != Download.STATE_COMPLETED)
        {
            notifyStopped()
        }
    }

    override fun removeDownload(download: Download)
    {
        logger.debug("Download ${download.request.id} removed")
        super.removeDownload(download)

        // For adaptive types, notify only when the whole content was removed or at least one
        // removed key was not already NotDownloaded.
        val shouldStopNotify = when (download.request.mimeType)
        {
            MimeType.Dash.type, MimeType.Hls.type, MimeType.SmoothStreaming.type -> !handleRemovedKeys(download)
            MimeType.SubtitleMimeType.WebVtt.type -> !stateChanged()
            else -> true
        }

        if (shouldStopNotify)
        {
            return
        }

        // If the tracker is still tracking, the removal counts as a stop, otherwise as completion.
        if (tracker.isTracking)
        {
            notifyStopped()
        }
        else
        {
            notifyCompleted()
        }
    }

    override fun release()
    {
        super.release()
        // The store is emptied, not discarded, so getStateStore keeps returning the same instance.
        getStateStore().clear()
    }

    override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper =
        buildDownloadHelper(uri, mimeType, context, dataSourceFactory)

    override fun onTrackStatesLoaded(trackStates: Array<DownloadEntry?>)
    {
        // Entries that applyTrackState returns false for are stored with the state decoded from
        // their stop reason. Keys that are not a StreamKey become null and are dropped after
        // toMap. If two entries share a key, the later one wins.
        trackStates.asSequence()
            .filterNotNull()
            .filterNot(::applyTrackState)
            .mapNotNull { it.key as? StreamKey to it.stopReason.stateFromCode() }
            .toMap()
            .filterKeys { it != null }
            .mapKeys { it.key as StreamKey }
            .forEach { (key, state) -> getStateStore().setState(key, state) }
    }

    override fun getDownloadRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest>
    {
        val keys = getDownloadKeys(offlineContentOptions)
        // Each selected stream key gets its own request on top of the base requests. It carries
        // only that key, an id from getStreamKeyId, and the OfflineContent bytes, which are
        // marshalled once and shared by all the requests.
        return super.getDownloadRequests(offlineContentOptions)
            .toMutableList()
            .also {
                val data = ParcelUtil.marshall(offlineContent)
                keys.mapTo(it) {
                    DownloadRequest.Builder(getStreamKeyId(it), uri)
                        .setMimeType(mimeType)
                        .setStreamKeys(listOf(it))
                        .setData(data)
                        .build()
                }
            }
    }

    override fun getDeleteIds(offlineContentOptions: OfflineContentOptions): List<String>
    {
        val keys = getDeleteKeys(offlineContentOptions)
        // Base ids followed by one id per stream key marked for deletion, built with the same
        // getStreamKeyId as the requests so the two match.
        return super.getDeleteIds(offlineContentOptions)
            .toMutableList()
            .also { ids ->
                keys.mapTo(ids) { getStreamKeyId(it) }
            }
    }

    override fun getOptions(): OfflineOptionSource
    {
        // handleChangedKeys also calls this for requests without stream keys, so an unprepared
        // handler makes that path throw too.
        if (!prepared)
        {
            throw IllegalStateException("DownloadHandler not prepared")
        }

        val thumbnailOption = createThumbnailEntry()

        // Only the first period is offered as options.
        val periodIndex = 0
        val trackGroups = this.downloadHelper.getTrackGroups(periodIndex)
        // This is an identity check against the shared EMPTY instance; in that case the single
        // option is keyed by StreamKey(0, 0, 0).
        if (trackGroups === TrackGroupArray.EMPTY)
        {
            // Always create an offline option for this object
            return getStateStore().getState(StreamKey(periodIndex, 0, 0))
            .createOptionGroup(thumbnailOption)
        }

        val (videoOptions, audioOptions, textOptions) = createOptionEntries(trackGroups, periodIndex)
        return OfflineOptionSet(videoOptions, audioOptions, textOptions, thumbnailOption)
    }

    /**
     * Walks every format of every group. Formats whose type is not video, audio or text, including
     * the -1 from trackTypeOf, get no entry. Each entry carries its key and the state currently
     * stored for that key.
     */
    @Synchronized
    private fun createOptionEntries(
        trackGroups: TrackGroupArray,
        periodIndex: Int
    ): Triple<List<VideoOptionEntry>, List<AudioOptionEntry>, List<TextOptionEntry>>
    {
        val videoOptions = mutableListOf<VideoOptionEntry>()
        val audioOptions = mutableListOf<AudioOptionEntry>()
        val textOptions = mutableListOf<TextOptionEntry>()

        for (trackGroupIndex in 0 until trackGroups.length)
        {
            val trackGroup = trackGroups.get(trackGroupIndex)
            for (formatIndex in 0 until trackGroup.length)
            {
                val format = trackGroup.getFormat(formatIndex)
                val key = createEntry(periodIndex, formatIndex, trackGroupIndex, trackGroup, format)
                val state = getStateStore().getState(key)
                when (trackTypeOf(format))
                {
                    C.TRACK_TYPE_VIDEO -> videoOptions.add(
                        VideoOptionEntry(format.id, format.bitrate, format.sampleMimeType, format.codecs, format.language, format.width, format.height, format.frameRate, key, state)
                        )
                    C.TRACK_TYPE_AUDIO -> audioOptions.add(
                        AudioOptionEntry(format.id, format.bitrate, format.sampleMimeType, format.codecs, format.language, format.channelCount, format.sampleRate, key, state)
                        )
                    C.TRACK_TYPE_TEXT -> textOptions.add(
                        TextOptionEntry(format.id, format.bitrate, format.sampleMimeType, format.codecs, format.language, key, state)
                        )
                }
            }
        }
        return Triple(videoOptions, audioOptions, textOptions)
    }

    /**
     * The lookup inside replaces the helper's track selections on every call. When no key is
     * found, the loop's group and format indices are used instead, and the track type always comes
     * from the format.
     */
    @Synchronized
    private fun createEntry(periodIndex: Int, trackIndex: Int, trackGroupIndex: Int, trackGroup: TrackGroup, format: Format): OfflineStreamKey
    {
        // periodIndex goes in as findStreamKey's rendererIndex, and trackIndex as its
        // trackGroupIndex.
        val key = findStreamKey(downloadHelper, periodIndex, trackGroup, trackIndex)
        val mediaTrackIndex = key?.trackIndex ?: trackIndex
        val mediaTrackGroupIndex = key?.groupIndex ?: trackGroupIndex
        return OfflineStreamKey(periodIndex, mediaTrackGroupIndex, mediaTrackIndex, trackTypeOf(format))
    }

    private fun handleRemovedKeys(download: Download): Boolean
    {
        val ids = download.request.streamKeys
        // A request without stream keys stands for the whole content: the store is cleared, the
        // overall state is reset and a change is reported.
        return if (ids.isEmpty())
        {
            getStateStore().clear()
            entryState = OfflineOptionEntryState.NotDownloaded
            true
        }
        else
        {
            // Previous states are read before any is overwritten. For example, keys in Downloaded
            // and NotDownloaded give true, while two keys already NotDownloaded give false.
            ids.map { getStateStore().getState(it) }.also {
                ids.forEach { getStateStore().setState(it, OfflineOptionEntryState.NotDownloaded) }
            }.any { it != OfflineOptionEntryState.NotDownloaded }
        }
    }

    private fun handleChangedKeys(download: Download): Boolean
    {
        var notify = false
        val request = download.request
        // A request without stream keys applies to every option entry, as returned by getOptions.
        val keys = request.streamKeys
            .takeIf { it.isNotEmpty() }
            ?: getOptions()
            .combineOptions()
            .map { (it as OfflineEntry).streamKey }
            .toMutableList()
        keys.forEach {
            val state = getStateStore().getState(it)
            // nextState maps the stored state and the download's state to the new one. notify
            // turns true once any key differs and stays true.
            val nextState = nextState(state, download.state)
            notify = notify || state != nextState
            getStateStore().setState(it, nextState)
        }
        return notify
    }

    private fun getDownloadKeys(options: OfflineContentOptions) = options.combineOptions().toStreamKeys(OfflineOptionEntryAction.Download)

    private fun getDeleteKeys(options: OfflineContentOptions) = options.combineOptions().toStreamKeys(OfflineOptionEntryAction.Delete)

    /**
     * Creates the store on the first call and returns that same instance afterwards.
     */
    fun getStateStore(): OfflineOptionStore
    {
        if (stateStore == null)
        {
            stateStore = OfflineOptionStore()
        }
        return stateStore!!
    }
}
