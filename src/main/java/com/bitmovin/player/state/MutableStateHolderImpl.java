/*
 * Backs the holder with a MutableStateFlow seeded with the default value. Reads take the flow's
 * current value, and writes replace it, so collectors of getStateFlow see the updates.
 */
package com.bitmovin.player.state;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class MutableStateHolderImpl<T> implements MutableStateHolder<T> {

    @NotNull
    private final MutableStateFlow<T> stateFlow;

    public MutableStateHolderImpl(T defaultValue) {
        this.stateFlow = StateFlowKt.MutableStateFlow(defaultValue);
    }

    @Override
    @NotNull
    public StateFlow<T> getStateFlow() {
        return this.stateFlow;
    }

    @Override
    public T getValue() {
        return getStateFlow().getValue();
    }

    @Override
    public void setValue(T value) {
        // MutableStateFlow does not emit when the new value equals the current one, so setting an
        // equal value notifies no collector.
        this.stateFlow.setValue(value);
    }
}
