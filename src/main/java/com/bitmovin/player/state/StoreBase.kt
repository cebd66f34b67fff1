/*
 * Sealed base of the stores. PlayerStore leaves sourceId null, and SourceStore sets it.
 */
package com.bitmovin.player.state

internal sealed class StoreBase<T : Action>(val sourceId: String? = null)
