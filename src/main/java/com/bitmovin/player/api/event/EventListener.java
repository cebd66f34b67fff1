package com.bitmovin.player.api.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Listener for one event type, written as a Java lambda with no result.
 *
 * It is also a function from the event to Unit, so it can be stored and removed wherever a
 * Kotlin listener function is expected, and so Java overload resolution prefers it to the
 * function overload for a lambda that returns nothing.
 */
@FunctionalInterface
public interface EventListener<E extends Event> extends Function1<E, Unit> {

    void onEvent(E event);

    @Override
    default Unit invoke(E event) {
        onEvent(event);
        return Unit.INSTANCE;
    }
}
