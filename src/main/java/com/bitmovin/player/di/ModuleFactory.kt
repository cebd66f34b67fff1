/*
 * Sends the three kinds of module creation to top-level builder functions: the player module, the
 * core module (built as the cast module) and a module for each source.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.Source2
import org.koin.core.module.Module

class ModuleFactory {
    /**
     * The moduleFactory argument is passed on to the builder, not this instance.
     */
    fun createModule(
        moduleFactory: ModuleFactory,
        dependencyContainer: DependencyContainer,
        playerConfig: PlayerConfig,
        licenseKey: String,
        localCastEnabled: Boolean
    ): Module {
        return createPlayerModule(moduleFactory, dependencyContainer, playerConfig, licenseKey, localCastEnabled)
    }

    fun createCoreModule(): Module {
        return createCastModule()
    }

    fun createSourceModule(source: Source2): Module {
        return createModule(source)
    }
}
