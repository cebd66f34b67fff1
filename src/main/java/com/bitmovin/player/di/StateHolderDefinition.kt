/*
 * Koin definition that returns a new DrmSessionManagerRegistry on each call, ignoring both the
 * scope and the parameters.
 */
package com.bitmovin.player.di

import com.bitmovin.player.drm.DrmSessionManagerRegistry
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StateHolderDefinition : Function2<Scope, DefinitionParameters, DrmSessionManagerRegistry> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DrmSessionManagerRegistry {
        return DrmSessionManagerRegistry()
    }
}
