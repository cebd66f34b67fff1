/*
 * Disposes the given Disposable, and does nothing when it is null.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Disposable

object ModuleDisposer : (Disposable?) -> Unit {
    override fun invoke(module: Disposable?) {
        module?.dispose()
    }
}
