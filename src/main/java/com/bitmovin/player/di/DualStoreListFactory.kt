/*
 * Combines the stores registered under TypedQualifierA and TypedQualifierB into one
 * CompositeStore, exposed as an OptionalValue<MetadataHolder>; if either qualified definition is
 * absent from the scope, resolution fails.
 */
package com.bitmovin.player.di

import com.bitmovin.player.emsg.MetadataHolder
import com.bitmovin.player.util.CompositeStore
import com.bitmovin.player.util.OptionalValue
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DualStoreListFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): OptionalValue<MetadataHolder> = scope.create()

    private fun Scope.create(): OptionalValue<MetadataHolder> = CompositeStore(
        listOf(
            get(TypedQualifierA),
            get(TypedQualifierB)
        )
    )
}
