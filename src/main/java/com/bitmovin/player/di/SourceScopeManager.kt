/*
 * Creates and removes one Koin scope for each source ID. It loads the source's module into the
 * DependencyContainer before opening the scope, and unloads the module after closing the scope.
 * All access to the map is synchronized on the instance.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.Source2
import org.koin.core.Koin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class SourceScopeManager(
    private val koin: Koin,
    private val moduleFactory: ModuleFactory,
    private val dependencyContainer: DependencyContainer
) : AbstractStartable() {
    private val scopes: MutableMap<String, SourceScopeHolder> = mutableMapOf()

    val sourceIds: List<String> get() = synchronized(this) { scopes.keys.toList() }

    @Synchronized
    fun createScope(source: Source2): Scope {
        // The sourceIds getter locks this instance again. Monitors are reentrant, so this does not
        // deadlock.
        if (sourceIds.contains(source.id)) {
            throw DuplicateSourceScopeException(source.id)
        }

        val sourceModule = moduleFactory.createSourceModule(source)

        // If this throws because the module is already loaded, no scope is created and the map is
        // left unchanged.
        dependencyContainer.loadModule(sourceModule)

        return koin.createScope(
            scopeId = source.id,
            qualifier = named(source.id)
        ).also { scope ->
            scopes[source.id] = SourceScopeHolder(module = sourceModule, scope = scope)
        }
    }

    @Synchronized
    fun removeScope(sourceId: String): Boolean {
        // Returns true only when an entry existed. For an unknown ID, closing and unloading are
        // skipped and the result is false.
        return scopes[sourceId]?.let { holder ->
            holder.scope.close()
            dependencyContainer.unloadModule(holder.module)
        }.let { scopes.remove(sourceId) != null }
    }
}
