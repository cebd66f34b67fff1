/*
 * Creates an empty MutableStore exposed as ScheduleQueue<MetadataHolder>; ScopeDefinitions
 * registers it under TypedQualifierA, apart from PlayerStateHolderFactory's identical store under
 * TypedQualifierB.
 */
package com.bitmovin.player.di

import com.bitmovin.player.emsg.MetadataHolder
import com.bitmovin.player.util.MutableStore
import com.bitmovin.player.util.ScheduleQueue
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaybackStateHolderFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): ScheduleQueue<MetadataHolder> = scope.create()

    private fun Scope.create(): ScheduleQueue<MetadataHolder> = MutableStore()

}
