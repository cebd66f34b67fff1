/*
 * Builds a DateRangeTagParserImpl with its single dependency resolved by type from the Koin scope;
 * because ScopeDefinitions registers it with scoped, each source scope shares one instance.
 */
package com.bitmovin.player.di

import com.bitmovin.player.hls.daterange.DateRangeTagParser
import com.bitmovin.player.hls.daterange.DateRangeTagParserImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides an implementation for [DateRangeTagParser].
 */
internal object DrmSessionFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): DateRangeTagParser = scope.create()

    private fun Scope.create(): DateRangeTagParser = DateRangeTagParserImpl(get())
}
