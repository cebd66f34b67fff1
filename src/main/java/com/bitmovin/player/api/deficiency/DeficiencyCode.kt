package com.bitmovin.player.api.deficiency

/**
 * A numbered error or warning code.
 */
interface DeficiencyCode {
    val value: Int
}
