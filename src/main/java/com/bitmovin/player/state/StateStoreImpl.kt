/*
 * Keeps stores in a map keyed by runtime class plus sourceId, guarded by a fair read-write lock.
 * Registration rejects duplicates, getComponent throws when a store is missing and findComponent
 * returns null. addListener routes an action to its matching store and then recurses into the
 * action's children.
 */
package com.bitmovin.player.state

import com.bitmovin.player.state.error.DuplicateStateException
import com.bitmovin.player.state.error.StateNotFoundException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

internal class StateStoreImpl(
    initialStates: List<StoreBase<*>>,
) : ComponentRegistry {

    /**
     * In fair mode, waiting threads get the lock roughly in arrival order.
     */
    private val lock = ReentrantReadWriteLock(true)
    private val states = initialStates.toStateMap()

    override fun addComponent(state: StoreBase<*>) = lock.write {
        // The key uses the runtime class, so a subclass instance is found only by its own class,
        // not by a supertype.
        val key = StoreRegistration(state::class, state.sourceId)
        if (states.containsKey(key)) {
            throw DuplicateStateException(state, state.sourceId)
        }
        states[key] = state
    }

    override fun <T : StoreBase<*>> getComponent(stateClass: KClass<T>, id: String?): T {
        return lock.read { states.findState(stateClass, id) ?: throw StateNotFoundException(stateClass, id) }
    }

    /**
     * The nested findComponent takes the read lock while this thread holds the write lock, which
     * ReentrantReadWriteLock allows, and a missing entry is a no-op.
     */
    override fun removeComponent(stateClass: KClass<out StoreBase<*>>, id: String?) {
        lock.write {
            findComponent(stateClass, id)?.let {
                states.remove(StoreRegistration(stateClass, id))
            }
        }
    }

    override fun <T : StoreBase<*>> findComponent(
        stateClass: KClass<T>,
        id: String?,
    ): T? = lock.read { states.findState(stateClass, id) }

    /**
     * Dispatch runs outside the store lock, and only the lookup is locked.
     */
    override fun addListener(action: Action) {
        when (action) {
            is PlayerAction -> dispatchPlayerAction(action)
            is PlaybackAction -> dispatchPlaybackAction(action)
            is SourceAction -> dispatchSourceAction(action)
        }

        // Children are dispatched after their parent, depth first, in list order.
        action.children.forEach { addListener(it) }
    }
}
