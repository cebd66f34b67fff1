/*
 * Creates an empty MutableStore exposed as ScheduleQueue<MetadataHolder>; registered under
 * TypedQualifierB, it is the store that SourceSessionManagerFactory and DualStoreListFactory
 * request with that qualifier.
 */
package com.bitmovin.player.di

import com.bitmovin.player.emsg.MetadataHolder
import com.bitmovin.player.util.MutableStore
import com.bitmovin.player.util.ScheduleQueue
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerStateHolderFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): ScheduleQueue<MetadataHolder> = scope.create()

    private fun Scope.create(): ScheduleQueue<MetadataHolder> = MutableStore()

}
