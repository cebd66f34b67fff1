/*
 * Koin definition that creates a Handler bound to whichever Looper the scope provides, so posted
 * work runs on that looper's thread.
 */
package com.bitmovin.player.di

import android.os.Handler
import android.os.Looper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainLooperHandlerDefinition : Function2<Scope, DefinitionParameters, Handler> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Handler {
        val looper = scope.get<Looper>()
        return Handler(looper)
    }
}
