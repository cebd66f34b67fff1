/*
 * Immutable DRM key whose data-class equality and hashing compare all three fields.
 */
package com.bitmovin.player.drm

import java.util.UUID

internal data class DrmConfigKey internal constructor(
    internal val uuid: UUID,
    internal val licenseUrl: String?,
    internal val shouldKeepDrmSessionsAlive: Boolean
)
