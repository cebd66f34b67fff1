/*
 * Joins the video, audio and text options into one list, keeping that order.
 */
package com.bitmovin.player.offline.options

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry

internal fun OfflineContentOptions.combineOptions(): List<OfflineOptionEntry> =
    videoOptions + audioOptions + textOptions
