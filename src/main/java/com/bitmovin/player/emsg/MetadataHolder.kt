/*
 * Pairs a metadata item with a type label such as "SCTE".
 */
package com.bitmovin.player.emsg

import com.bitmovin.player.api.metadata.Metadata

internal data class MetadataHolder(val metadata: Metadata, val type: String)
