/*
 * Adds a Representation extension that builds a PeriodRepresentationHolder for that
 * representation.
 */
package com.bitmovin.player.source.period.dash

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.dash.PlayerEmsgHandler
import com.google.android.exoplayer2.source.dash.manifest.Representation

/**
 * Passes the receiver itself as the holder's representation, between trackType and
 * enableEventMessageTrack; closedCaptionFormats and handler may be null.
 */
fun Representation.createRepresentationHolder(
    periodDurationUs: Long,
    trackType: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>?,
    handler: PlayerEmsgHandler.PlayerTrackEmsgHandler?
): PeriodRepresentationHolder = PeriodRepresentationHolder(
    periodDurationUs,
    trackType,
    this,
    enableEventMessageTrack,
    closedCaptionFormats,
    handler
)
