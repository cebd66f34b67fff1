/*
 * Extension helpers that list a DASH manifest's periods, compare two sets of parsed metadata
 * events and convert an ExoPlayer event message into the player's own EventMessage.
 */
package com.bitmovin.player.emsg

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.metadata.emsg.EventMessage as ExoPlayerEventMessage

// Utils for DASH manifest processing.

fun DashManifest.getPeriods(): List<Period> = sequence {
    repeat(this@getPeriods.periodCount) { index ->
        yield(this@getPeriods.getPeriod(index))
    }
}.toList()

fun HashSet<SourceEvent.MetadataParsed>.hasMetadataChanged(
    comparing: HashSet<SourceEvent.MetadataParsed>
): Boolean =
    size != comparing.size || !containsAll(comparing)

fun ExoPlayerEventMessage.toBitmovinEventMessage() = EventMessage(
    schemeIdUri,
    value,
    durationMs.takeUnless { it == C.TIME_UNSET },
    id,
    messageData
)
