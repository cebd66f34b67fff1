/*
 * Koin definition that creates a java.util.Timer, whose constructor starts a background thread
 * that runs until cancel is called.
 */
package com.bitmovin.player.di

import java.util.Timer

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TimerDefinition : Function2<Scope, DefinitionParameters, Timer> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Timer {
        return Timer()
    }
}
