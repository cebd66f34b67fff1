/*
 * Pairs a source's Koin module with the scope opened for it, so both can be released together.
 */
package com.bitmovin.player.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope

internal data class SourceScopeHolder(
    val module: Module,
    val scope: Scope
)
