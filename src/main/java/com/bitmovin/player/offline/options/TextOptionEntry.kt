/*
 * Text option for offline download; it adds no fields of its own and passes every value to the
 * base class, which owns action validation.
 */
package com.bitmovin.player.offline.options

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry
import com.google.android.exoplayer2.offline.StreamKey

internal class TextOptionEntry(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    streamKey: StreamKey,
    state: OfflineOptionEntryState
) : BaseOfflineOptionEntry(id, bitrate, mimeType, codecs, language, streamKey, state), TextOfflineOptionEntry
