/*
 * Signals that no state is registered for a class and ID; the ID may be null.
 */
package com.bitmovin.player.state.error

import com.bitmovin.player.state.StoreBase
import kotlin.reflect.KClass

internal class StateNotFoundException(
    stateClass: KClass<out StoreBase<*>>,
    id: String?
) : RuntimeException("No state for ${stateClass.simpleName} with ID $id is registered.")
