package com.bitmovin.player.event

import android.os.Handler
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.AbstractStartable
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Delivers events on the [handler]'s thread: an event emitted there is delivered at once, one
 * emitted on another thread is posted. Only a started bus delivers; events emitted before start
 * or after stop are dropped.
 *
 * An action may register or remove actions while an event is delivered; that delivery goes on
 * with the list it started with.
 */
internal class EventBusImpl(private val handler: Handler) : AbstractStartable(), EventEmitter2<Event, EventListener2> {

    private val subscriptions = CopyOnWriteArrayList<Subscription<*>>()

    override fun emit(event: Event) {
        if (handler.looper.isCurrentThread) {
            deliver(event)
        } else {
            handler.post { deliver(event) }
        }
    }

    override fun <T : Event> on(eventClass: KClass<T>, action: (T) -> Unit) {
        subscriptions.add(Subscription(eventClass.java, action))
    }

    override fun <T : Event> off(action: (T) -> Unit) {
        subscriptions.removeAll { it.action === action }
    }

    private fun deliver(event: Event) {
        if (isRunning) {
            subscriptions.forEach { it.deliver(event) }
        }
    }

    private class Subscription<T : Event>(val eventClass: Class<T>, val action: (T) -> Unit) {
        fun deliver(event: Event) {
            if (eventClass.isInstance(event)) {
                action(eventClass.cast(event))
            }
        }
    }
}
