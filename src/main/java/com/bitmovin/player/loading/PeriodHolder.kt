/*
 * Bundles a deferred media period with an optional prepared callback and external period id.
 */
package com.bitmovin.player.loading

import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource

internal data class PeriodHolder(val period: DeferredMediaPeriod, var onPreparedCallback: ((MediaPeriod) -> Unit)? = null, var externalId: MediaSource.MediaPeriodId? = null)
