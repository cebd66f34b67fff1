/*
 * Creates a CompositeLoaderFactory configured only with the isRebufferingAllowed flag, read from
 * the scope's PlayerSettings under playerConfig.adaptationConfig once, when the factory is
 * created.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.loading.CompositeLoaderFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RebufferingPolicyFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): CompositeLoaderFactory = scope.create()

    private fun Scope.create(): CompositeLoaderFactory = CompositeLoaderFactory(get<PlayerSettings>().playerConfig.adaptationConfig.isRebufferingAllowed)
}
