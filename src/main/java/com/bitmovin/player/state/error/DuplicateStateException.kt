/*
 * Signals that a state with this class and ID is already registered; the ID may be null.
 */
package com.bitmovin.player.state.error

import com.bitmovin.player.state.StoreBase

internal class DuplicateStateException(
    state: StoreBase<*>,
    id: String?
) : RuntimeException("A state for ${state::class.simpleName} with ID $id is already registered.")
