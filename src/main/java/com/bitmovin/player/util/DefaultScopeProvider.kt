package com.bitmovin.player.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Scopes run on the main thread, so events they emit reach listeners there. A failing child job
 * does not cancel its scope.
 */
internal class DefaultScopeProvider(
    private val dispatcherProvider: DispatcherProvider = DispatcherProvider(),
) : ScopeProvider {

    override fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.main())

    override fun dispatchers(): DispatcherProvider = dispatcherProvider
}
