/*
 * Extends StateHolder with a setter that replaces the held value.
 */
package com.bitmovin.player.state;

public interface MutableStateHolder<T> extends StateHolder<T> {
    void setValue(T value);
}
