package com.bitmovin.player.drm

import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmInitData.SchemeData
import java.util.UUID

/**
 * Finds and returns DRM Scheme Data with a given UUID and attached data from the DRM Init Data.
 */
internal fun DrmInitData.findSchemeData(useUUID: UUID): List<SchemeData> {
    return filterSchemeData(this, useUUID)
}

private fun filterSchemeData(
    schemeDatas: DrmInitData,
    useUUID: UUID
): List<SchemeData> = mutableListOf<SchemeData>().apply {
    // Keeps the order of the DrmInitData entries. An empty list means no entry matched.
    for (i in 0 until schemeDatas.schemeDataCount) {
        // Entries without data are dropped, so every returned SchemeData has a non-null payload.
        if (schemeDatas[i].matches(useUUID) && schemeDatas[i].data != null) {
            add(schemeDatas[i])
        }
    }
}
