package com.bitmovin.player.event

import kotlin.reflect.KClass

/**
 * Delivers events of type [E] to the actions registered for their class (or a supertype).
 * [L] is the type of the emitter's private subscriptions.
 */
internal interface EventEmitter2<E : Any, L> {
    /**
     * Calls the matching actions, in the order they were registered.
     */
    fun emit(event: E)

    fun <T : E> on(eventClass: KClass<T>, action: (T) -> Unit)

    /**
     * Removes every registration of this very action.
     */
    fun <T : E> off(action: (T) -> Unit)
}
