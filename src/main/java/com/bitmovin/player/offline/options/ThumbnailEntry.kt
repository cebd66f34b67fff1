/*
 * Thumbnail option that fixes bitrate at -1 and leaves MIME type, codecs and language null; only
 * id, state and stream key vary.
 */
package com.bitmovin.player.offline.options

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey

internal class ThumbnailEntry(
    id: String?,
    trackKey: StreamKey = StreamKey(0, 0, 0),
    state: OfflineOptionEntryState
) : BaseOfflineOptionEntry(id, -1, null, null, null, trackKey, state), ThumbnailOptionEntry
