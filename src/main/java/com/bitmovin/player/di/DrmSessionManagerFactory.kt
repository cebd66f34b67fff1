/*
 * Exposes a DefaultPlaylistDateRangeParser as the scope's DrmSessionManager2, with its
 * dateRangeTagParser and dateRangeEndResolver arguments resolved by type from the same scope,
 * where both must be registered.
 */
package com.bitmovin.player.di

import com.bitmovin.player.hls.daterange.DefaultPlaylistDateRangeParser
import com.bitmovin.player.hls.daterange.DrmSessionManager2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DrmSessionManagerFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): DrmSessionManager2 = scope.create()

    private fun Scope.create(): DrmSessionManager2 = DefaultPlaylistDateRangeParser(
        dateRangeTagParser = get(),
        dateRangeEndResolver = get(),
    )
}
