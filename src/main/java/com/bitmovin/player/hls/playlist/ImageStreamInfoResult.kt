/*
 * Result of reading image stream info: the parsed info, or a warning to report.
 */
package com.bitmovin.player.hls.playlist

import com.bitmovin.player.api.event.SourceEvent

internal sealed class ImageStreamInfoResult {

    data class Success(val imageStreamInfo: ImageStreamInfo) : ImageStreamInfoResult()

    data class Failure(val warning: SourceEvent.Warning) : ImageStreamInfoResult()
}
