/*
 * Video option for offline download that adds width, height and frame rate to the base fields, so
 * a rendition can be chosen by resolution and frame rate before its action is set.
 */
package com.bitmovin.player.offline.options

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
import com.google.android.exoplayer2.offline.StreamKey

internal class VideoOptionEntry(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    override val width: Int,
    override val height: Int,
    override val frameRate: Float,
    streamKey: StreamKey,
    state: OfflineOptionEntryState
) : BaseOfflineOptionEntry(id, bitrate, mimeType, codecs, language, streamKey, state), VideoOfflineOptionEntry
