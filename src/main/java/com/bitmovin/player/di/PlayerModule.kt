/*
 * Builds a Koin module holding one scope named after the source's id, whose contents
 * ScopeDefinitions declares for that source.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Source2
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal fun createModule(source: Source2): Module {
    return module {
        scope(named(source.id)) {
            ScopeDefinitions(source)
                .defineDefinitions(this)
        }
    }
}
