/*
 * Helpers that build and query the class-and-id store map, route each action kind to its store,
 * and create a registry.
 */
package com.bitmovin.player.state

import kotlin.reflect.KClass

/**
 * If two initial stores share a key, the later one silently replaces the earlier one, unlike
 * addComponent, which throws.
 */
internal fun List<StoreBase<*>>.toStateMap() = mutableMapOf(
    *this.map { StoreRegistration(it::class, it.sourceId) to it }.toTypedArray(),
)

internal fun <T : StoreBase<*>> Map<StoreRegistration, StoreBase<*>>.findState(
    stateClass: KClass<T>,
    id: String?,
): T? {
    // The lookup must use the exact class and id used at registration, so a null id matches only
    // stores registered with a null sourceId.
    val key = StoreRegistration(stateClass, id)
    @Suppress("UNCHECKED_CAST")
    return this[key] as? T
}

internal fun ComponentRegistry.dispatchPlaybackAction(action: PlaybackAction) {
    findComponent(PlaybackState::class, null)?.dispatch(action)
}

/**
 * Player and playback stores are looked up with a null id, and a missing store drops the action.
 */
internal fun ComponentRegistry.dispatchPlayerAction(action: PlayerAction) {
    findComponent(PlayerStore::class, null)?.dispatch(action)
}

internal fun ComponentRegistry.dispatchSourceAction(action: SourceAction) {
    // Source actions go to the store registered under the action's sourceId.
    findComponent(SourceStore::class, action.sourceId)?.dispatch(action)
}

internal fun createStateStore(vararg initialState: StoreBase<*>): ComponentRegistry =
    StateStoreImpl(initialState.toList())
