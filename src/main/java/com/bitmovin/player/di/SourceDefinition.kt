/*
 * Koin definition that returns a new BufferLoadControl with default construction on each
 * invocation, using nothing from the scope.
 */
package com.bitmovin.player.di

import com.bitmovin.player.exoplayer.BufferLoadControl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SourceDefinition : Function2<Scope, DefinitionParameters, BufferLoadControl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BufferLoadControl {
        return BufferLoadControl()
    }
}
