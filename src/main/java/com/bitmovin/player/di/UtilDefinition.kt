/*
 * Koin definition that provides DeviceInformationProvider as a ContextHelper built on the scope's
 * Context. The parameters are unused.
 */
package com.bitmovin.player.di

import android.content.Context
import com.bitmovin.player.util.ContextHelper
import com.bitmovin.player.util.DeviceInformationProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilDefinition : Function2<Scope, DefinitionParameters, DeviceInformationProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInformationProvider {
        return ContextHelper(scope.get<Context>())
    }
}
