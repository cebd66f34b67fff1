/*
 * Builds a DefaultSourceLifecycle for one source from its id, four dependencies resolved by type,
 * and a final argument resolved under TypedQualifierB, the qualifier ScopeDefinitions gives
 * PlayerStateHolderFactory's store.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Source2
import com.bitmovin.player.emsg.DefaultSourceLifecycle
import com.bitmovin.player.emsg.SourceLifecycle
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SourceSessionManagerFactory(private val source: Source2) {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): SourceLifecycle = scope.create()

    private fun Scope.create(): SourceLifecycle = DefaultSourceLifecycle(
        source.id,
        get(),
        get(),
        get(),
        get(),
        get(TypedQualifierB)
    )
}
