/*
 * Stops the given Startable, and does nothing when it is null.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Startable

object ControllerStopper: (Startable?) -> Unit {
    override fun invoke(module: Startable?) {
        module?.stop()
    }
}
