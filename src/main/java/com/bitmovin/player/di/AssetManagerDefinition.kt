/*
 * Koin definition that resolves the Android Context from the scope and returns that context's
 * AssetManager, not a separately created one.
 */
package com.bitmovin.player.di

import android.content.Context
import android.content.res.AssetManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AssetManagerDefinition : Function2<Scope, DefinitionParameters, AssetManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AssetManager {
        val context = scope.get<Context>()
        return context.assets
    }
}
