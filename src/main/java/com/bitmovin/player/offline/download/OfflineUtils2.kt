/*
 * Stateless helpers for offline downloads: building content-prefixed ids from strings and stream
 * keys, binding a Handler to a started thread, mapping integer download states to
 * OfflineOptionEntryState, and building a one-entry video option set.
 */
package com.bitmovin.player.offline.download

import android.os.Handler
import android.os.HandlerThread
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineContentUtils
import com.bitmovin.player.offline.options.DownloadPreferences
import com.bitmovin.player.offline.options.OfflineOptionSet
import com.bitmovin.player.offline.options.OfflineOptionSource
import com.bitmovin.player.offline.options.VideoOptionEntry
import com.google.android.exoplayer2.offline.StreamKey
import java.util.UUID

internal object OfflineUtils2 {

    /**
     * Joins the two with no separator, so a content id "abc" and the value "thumb" give
     * "abcthumb".
     */
    private fun prefixWithContentId(value: String, content: OfflineContent): String {
        val contentId = OfflineContentUtils.getContentId(content)
        return "$contentId$value"
    }

    /**
     * For example, StreamKey(1, 2, 3) gives "1:2:3".
     */
    private fun streamKeyToString(streamKey: StreamKey): String {
        return "${streamKey.periodIndex}:${streamKey.groupIndex}:${streamKey.trackIndex}"
    }

    fun formatStreamKey(streamKey: StreamKey): String {
        return streamKeyToString(streamKey)
    }

    fun getStreamKeyId(streamKey: StreamKey, offlineContent: OfflineContent): String {
        return prefixWithContentId(streamKeyToString(streamKey), offlineContent)
    }

    fun getKeyedId(value: String, offlineContent: OfflineContent): String {
        return prefixWithContentId(value, offlineContent)
    }

    /**
     * The thread must already be started, otherwise there is no looper to bind to.
     */
    fun createHandler(handlerThread: HandlerThread): Handler {
        return Handler(handlerThread.looper)
    }

    fun nextState(oldState: OfflineOptionEntryState, downloadState: Int): OfflineOptionEntryState {
        // A failed state is kept while the download is reported as queued.
        if (oldState !== OfflineOptionEntryState.Failed || downloadState != 0) {
            return stateFromCode(downloadState)
        }
        return OfflineOptionEntryState.Failed
    }

    /**
     * Codes 0 and 7 both map to Suspended, and codes outside the listed ones fall back to
     * NotDownloaded.
     */
    fun stateFromCode(code: Int): OfflineOptionEntryState {
        return when (code) {
            4 -> OfflineOptionEntryState.Failed
            3 -> OfflineOptionEntryState.Downloaded
            2 -> OfflineOptionEntryState.Downloading
            5 -> OfflineOptionEntryState.Deleting
            1 -> OfflineOptionEntryState.NotDownloaded
            0, 7 -> OfflineOptionEntryState.Suspended
            else -> OfflineOptionEntryState.NotDownloaded
        }
    }

    /**
     * Builds one video entry with a fresh random id on each call, fixed -1 and null fields,
     * StreamKey(0, 0, 0) and the given state. The two other lists stay empty.
     */
    fun createOptionGroup(offlineState: OfflineOptionEntryState, thumbnailOption: DownloadPreferences?): OfflineOptionSource {
        val option = VideoOptionEntry(
            UUID.randomUUID().toString(),
            -1,
            null,
            null,
            null,
            -1,
            -1,
            -1f,
            StreamKey(0, 0, 0),
            offlineState
        )
        return OfflineOptionSet(
            listOf(option),
            emptyList(),
            emptyList(),
            thumbnailOption
        )
    }

    /**
     * Reads only the first video option, and an empty videoOptions list makes the index access
     * throw.
     */
    fun getVideoAction(options: OfflineContentOptions): OfflineOptionEntryAction? {
        return options.videoOptions[0].action
    }
}
