/*
 * Audio option for offline download that adds channel count and sample rate to the shared fields,
 * which the base class stores along with its action validation.
 */
package com.bitmovin.player.offline.options

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey

internal class AudioOptionEntry(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    override val channelCount: Int,
    override val sampleRate: Int,
    streamKey: StreamKey,
    state: OfflineOptionEntryState
) : BaseOfflineOptionEntry(id, bitrate, mimeType, codecs, language, streamKey, state), AudioOfflineOptionEntry
