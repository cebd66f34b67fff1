/*
 * Yields the start offset only when it is measured from the timeline start, otherwise null.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint

internal val SourceOptions.startOffsetIfStart: Double?
    get() = if (startOffsetTimelineReference == TimelineReferencePoint.Start) {
        startOffset
    } else {
        null
    }
