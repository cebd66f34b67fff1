/*
 * Read-only holder of the video, audio and text option lists and an optional thumbnail option,
 * exposed through OfflineOptionSource with no further logic.
 */
package com.bitmovin.player.offline.options

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry

internal class OfflineOptionSet(
    override val videoOptions: List<VideoOfflineOptionEntry>,
    override val audioOptions: List<AudioOfflineOptionEntry>,
    override val textOptions: List<TextOfflineOptionEntry>,
    override val thumbnailOption: ThumbnailOptionEntry?
) : OfflineOptionSource
