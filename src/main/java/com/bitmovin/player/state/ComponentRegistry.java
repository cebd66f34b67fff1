/*
 * A registry of StoreBase components, each found or removed by its KClass plus an optional string
 * key. It also accepts Action listeners.
 */
package com.bitmovin.player.state;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComponentRegistry {
    void addComponent(@NotNull StoreBase<?> storeBase);

    /**
     * Unlike getComponent, the result is nullable, so a caller uses this when the component may be
     * absent.
     */
    @Nullable <T extends StoreBase<?>> T findComponent(@NotNull KClass<T> kClass, @Nullable String key);

    void addListener(@NotNull Action action);

    @NotNull <T extends StoreBase<?>> T getComponent(@NotNull KClass<T> kClass, @Nullable String key);

    void removeComponent(@NotNull KClass<? extends StoreBase<?>> kClass, @Nullable String key);
}
