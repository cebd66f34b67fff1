/*
 * Supplies the scope's DateRangeEndResolver as a new DateRangeEndOnNextResolver, which takes no
 * dependencies, so nothing is looked up and the parameters are unused.
 */
package com.bitmovin.player.di

import com.bitmovin.player.hls.daterange.DateRangeEndOnNextResolver
import com.bitmovin.player.hls.daterange.DateRangeEndResolver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DrmRequestFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): DateRangeEndResolver = scope.create()

    private fun Scope.create(): DateRangeEndResolver = DateRangeEndOnNextResolver()
}
