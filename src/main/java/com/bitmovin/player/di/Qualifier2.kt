/*
 * Closed set of Koin qualifiers. Each is a singleton whose value is its fixed name, grouped into a
 * remote qualifier, stream qualifiers and scope qualifiers, so that qualifiers are matched by
 * name.
 */
package com.bitmovin.player.di

import org.koin.core.qualifier.Qualifier

sealed class Qualifier2(private val name: String) : Qualifier {
    override val value: String
        get() = name

    object RemoteQualifier : Qualifier2("Remote")

    sealed class StreamQualifier(name: String) : Qualifier2(name) {
        object ScteQualifier : StreamQualifier("Scte")
        object DateRangeQualifier : StreamQualifier("DateRange")
    }

    sealed class ScopeQualifier(name: String) : Qualifier2(name) {
        object PlayerQualifier : ScopeQualifier("Player")
        object SourceQualifier : ScopeQualifier("Source")
        object CastQualifier : ScopeQualifier("Cast")
    }
}
