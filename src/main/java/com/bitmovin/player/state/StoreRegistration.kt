/*
 * Identifies a registered store by its state class and optional ID.
 */
package com.bitmovin.player.state

import kotlin.reflect.KClass

internal data class StoreRegistration(
    val stateClass: KClass<out StoreBase<*>>,
    val storeId: String?
)
