/*
 * Builds DASH chunk sources whose per-track representation holders are PeriodRepresentationHolder
 * instances, created through the Representation extension. The Factory picks a data source per
 * track type, attaches any transfer listener, and passes its own enableEventMessageTrack setting
 * as the switch that decides whether the inherited holders are replaced in the init block.
 */
package com.bitmovin.player.source.period.dash

import com.bitmovin.player.datasource.RequestTypeDataSourceFactory
import com.bitmovin.player.loading.TrackIndexMapper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.dash.PlayerEmsgHandler
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import com.google.android.exoplayer2.upstream.TransferListener

class PeriodDashChunkSource(
    manifestLoaderErrorThrower: LoaderErrorThrower,
    manifest: DashManifest,
    periodIndex: Int,
    adaptationSetIndices: IntArray,
    trackSelection: TrackSelection,
    trackType: Int,
    dataSource: DataSource,
    elapsedRealtimeOffsetMs: Long,
    maxSegmentsPerLoad: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<Format>,
    handler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
    createRepresentationHolders: Boolean
) : DefaultDashChunkSource(
    manifestLoaderErrorThrower,
    manifest,
    periodIndex,
    adaptationSetIndices,
    trackSelection,
    trackType,
    dataSource,
    elapsedRealtimeOffsetMs,
    maxSegmentsPerLoad,
    enableEventMessageTrack,
    closedCaptionFormats,
    handler
) {

    /**
     * Kotlin runs this init after the DefaultDashChunkSource constructor finishes, so any holders
     * the superclass built already exist and are overwritten here.
     */
    init {
        // When false, the holders built by the superclass stay in place.
        if (createRepresentationHolders) {
            this.representationHolders = createRepresentationHolders(
                trackSelection,
                manifest,
                periodIndex,
                trackType,
                enableEventMessageTrack,
                closedCaptionFormats,
                handler
            )
        }
    }

    /**
     * Returns an array sized to trackSelection.length(), so an empty selection yields an empty
     * array.
     */
    private fun createRepresentationHolders(
        trackSelection: TrackSelection,
        manifest: DashManifest,
        periodIndex: Int,
        trackType: Int,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: List<Format>,
        handler: PlayerEmsgHandler.PlayerTrackEmsgHandler?
    ): Array<RepresentationHolder> {
        // Read once and shared by every holder built below.
        val periodDurationUs = manifest.getPeriodDurationUs(periodIndex)

        // One holder per selected track, in selection order: a selection of length 2 whose tracks
        // sit at group indices 0 and 3 gives holders for representations[0] and
        // representations[3].
        return Array(trackSelection.length()) {
            representations[trackSelection.getIndexInTrackGroup(it)].createRepresentationHolder(
                periodDurationUs = periodDurationUs,
                trackType = trackType,
                enableEventMessageTrack = enableEventMessageTrack,
                closedCaptionFormats = closedCaptionFormats,
                handler = handler
            )
        }
    }

    /**
     * maxSegmentsPerLoad defaults to 1 and is forwarded to every chunk source this factory
     * creates.
     */
    class Factory(
        private val dataSourceFactory: DataSource.Factory,
        private val maxSegmentsPerLoad: Int = 1,
        private val enableEventMessageTrack: Boolean = true
    ) : DashChunkSource.Factory {

        /**
         * The enableEventMessageTrack parameter goes to the chunk source itself, while the
         * Factory's own field of the same name only controls createRepresentationHolders.
         */
        override fun createDashChunkSource(
            manifestLoaderErrorThrower: LoaderErrorThrower,
            manifest: DashManifest,
            periodIndex: Int,
            adaptationSetIndices: IntArray,
            trackSelection: TrackSelection,
            trackType: Int,
            elapsedRealtimeOffsetMs: Long,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: MutableList<Format>,
            handler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
            transferListener: TransferListener?
        ): DashChunkSource = PeriodDashChunkSource(
            manifestLoaderErrorThrower = manifestLoaderErrorThrower,
            manifest = manifest,
            periodIndex = periodIndex,
            adaptationSetIndices = adaptationSetIndices,
            trackSelection = trackSelection,
            trackType = trackType,
            dataSource = dataSourceFactory
                .let {
                    // A RequestTypeDataSourceFactory gets a request type derived from the track
                    // type through TrackIndexMapper; any other factory builds a data source
                    // without one.
                    if (it is RequestTypeDataSourceFactory) {
                        it.createDataSource(TrackIndexMapper.map(trackType))
                    } else {
                        it.createDataSource()
                    }
                }.apply {
                    // The listener is optional, so it is attached only when the caller supplied
                    // one.
                    if (transferListener != null) {
                        addTransferListener(transferListener)
                    }
                },
            elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs,
            maxSegmentsPerLoad = maxSegmentsPerLoad,
            enableEventMessageTrack = enableEventMessageTrack,
            closedCaptionFormats = closedCaptionFormats,
            handler = handler,
            createRepresentationHolders = this.enableEventMessageTrack
        )
    }
}
