/*
 * Wraps a Koin application and tracks which modules it has loaded, so the same module cannot be
 * loaded twice. Lookups go straight to Koin. Loading, unloading and disposal are synchronized on
 * the instance.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Disposable
import kotlin.reflect.KClass
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class DependencyContainer(val koinApp: KoinApplication) : Disposable {
    /**
     * Replaced by a new list on each change rather than changed in place; it is compared against
     * on every load.
     */
    private var modules: List<Module> = emptyList()

    @Synchronized
    fun loadModule(module: Module) {
        // Uses equality on Module, so loading an equal module a second time throws before Koin is
        // touched.
        if (modules.contains(module)) {
            throw ModuleAlreadyLoadedException(module)
        }
        modules = modules + module
        koinApp.koin.loadModules(listOf(module))
    }

    @Synchronized
    fun unloadModule(module: Module) {
        // An unknown module leaves the list unchanged, but the unload call still goes to Koin.
        modules = modules - module
        koinApp.koin.unloadModules(listOf(module))
    }

    fun <T : Any> getOrNull(
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
    ): T? = koinApp.koin.getOrNull(clazz, qualifier, parameters)

    fun <T : Any> resolve(
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
    ): T = koinApp.koin.get(clazz, qualifier, parameters)

    @Synchronized
    override fun dispose() {
        // Closes the Koin application first, then forgets the tracked modules.
        koinApp.close()
        modules = emptyList()
    }
}
