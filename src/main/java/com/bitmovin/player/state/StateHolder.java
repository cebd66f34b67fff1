/*
 * Exposes a current value together with a StateFlow for observing it.
 */
package com.bitmovin.player.state;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface StateHolder<T> {
    T getValue();

    @NotNull
    StateFlow<T> getStateFlow();
}
