package com.bitmovin.player.di

import org.koin.core.KoinApplication

/**
 * Builds a DependencyContainer around the given Koin application, with no further setup.
 */
fun createDependencyContainer(koinApp: KoinApplication): DependencyContainer {
    return DependencyContainer(koinApp)
}
