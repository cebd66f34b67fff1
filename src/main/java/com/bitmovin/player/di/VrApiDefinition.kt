/*
 * Koin definition that builds VrServiceApi, exposed as VrApi, from the VrControl resolved in the
 * scope.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.vr.VrControl
import com.bitmovin.player.vr.VrServiceApi

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VrApiDefinition : Function2<Scope, DefinitionParameters, VrApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VrApi {
        // The VrControl is passed by name, binding it to the vrControl parameter.
        return VrServiceApi(
            vrControl = scope.get<VrControl>()
        )
    }
}
