/*
 * Drives the offline download of a single progressive MP4 source on top of
 * OfflineDownloadHandler2. It tracks the video option in its own currentState, while WebVtt
 * subtitle downloads go through updateState and stateChanged. Download updates advance
 * currentState through OfflineUtils2.nextState and call notifyStopped on a change, stored track
 * entries restore it, and getOptions turns it into the option group. getDownloadRequests and
 * getDeleteIds extend the base lists with one request or id for the video, both derived from the
 * same fixed stream key.
 */
package com.bitmovin.player.offline.download.handler

import android.content.Context
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.download.OfflineDownloadHandler2
import com.bitmovin.player.offline.download.OfflineUtils2
import com.bitmovin.player.offline.state.DownloadEntry
import com.bitmovin.player.util.MimeType
import com.bitmovin.player.util.ParcelUtil
import com.bitmovin.player.util.extensions.isSameMimeType
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.DataSource

internal class Mp4DownloadHandler(offlineContent: OfflineContent, userAgent: String, context: Context) :
    OfflineDownloadHandler2(offlineContent, userAgent, context, MimeType.Video.Mp4.value) {
    private var currentState: OfflineOptionEntryState = OfflineOptionEntryState.NotDownloaded

    override fun initialize() {
        currentState = OfflineOptionEntryState.NotDownloaded
    }

    override fun updateDownload(download: Download) {
        super.updateDownload(download)

        // Only MP4 and WebVtt downloads can ask for a notification: MP4 when its state actually
        // changed, WebVtt when updateState returns true.
        val shouldNotify = when {
            isSameMimeType(download.request.mimeType, MimeType.Video.Mp4.value) -> {
                val nextState = OfflineUtils2.nextState(currentState, download.state)
                val stateChanged = nextState != currentState
                state = OfflineOptionEntryState.NotDownloaded
                currentState = nextState
                stateChanged
            }

            isSameMimeType(download.request.mimeType, MimeType.SubtitleMimeType.WebVtt.value) -> {
                updateState(download)
            }

            else -> false
        }

        // A change that ends in a completed download does not call notifyStopped.
        if (shouldNotify && download.state != Download.STATE_COMPLETED) {
            notifyStopped()
        }
    }

    override fun applyTrackStates(trackStates: Array<DownloadEntry?>) {
        // Null entries are skipped. Each entry goes to applyTrackState first, and its stopReason
        // is decoded into the video state only when that call returns false.
        trackStates.filterNotNull().forEach { trackState ->
            if (!applyTrackState(trackState)) {
                currentState = OfflineUtils2.stateFromCode(trackState.stopReason)
            }
        }
    }

    override fun removeDownload(download: Download) {
        super.removeDownload(download)

        when {
            isSameMimeType(download.request.mimeType, MimeType.Video.Mp4.value) -> {
                currentState = OfflineOptionEntryState.NotDownloaded
                state = OfflineOptionEntryState.NotDownloaded
            }

            isSameMimeType(download.request.mimeType, MimeType.SubtitleMimeType.WebVtt.value) -> stateChanged()
        }
    }

    override fun getOptions(): OfflineContentOptions {
        if (!isPrepared()) {
            throw IllegalStateException("DownloadHandler not prepared")
        }

        val preferences = createThumbnailEntry()
        return OfflineUtils2.createOptionGroup(currentState, preferences)
    }

    /**
     * The data source factory is ignored; the helper is built from sourceUri and downloadType
     * alone.
     */
    override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper {
        return com.bitmovin.player.core.download.createDownloadHelper(sourceUri, downloadType, context)
    }

    override fun getDeleteIds(options: OfflineContentOptions): List<String> {
        val idsToDelete = super.getDeleteIds(options).toMutableList()

        // Without a video action in the options, the base ids are returned unchanged;
        // getDownloadRequests does the same for requests.
        val videoAction = OfflineUtils2.getVideoAction(options) ?: return idsToDelete

        if (videoAction == OfflineOptionEntryAction.Delete) {
            // The id uses the same StreamKey(0, 0, 0) as the request in getDownloadRequests, so a
            // delete matches the stored video download.
            idsToDelete.add(getIdForStreamKey(StreamKey(0, 0, 0)))
        }

        return idsToDelete
    }

    override fun getDownloadRequests(options: OfflineContentOptions): List<DownloadRequest> {
        val requests = super.getDownloadRequests(options).toMutableList()

        val content = offlineContent
        // The whole offline content is parcelled into bytes and attached as the request's data.
        val contentBytes = ParcelUtil.marshall(content)

        val videoAction = OfflineUtils2.getVideoAction(options) ?: return requests

        if (videoAction == OfflineOptionEntryAction.Download) {
            val request = DownloadRequest.Builder(getIdForStreamKey(StreamKey(0, 0, 0)), sourceUri)
                .setMimeType(MimeType.Video.Mp4.value)
                .setData(contentBytes)
                .build()
            requests.add(request)
        }

        return requests
    }
}
