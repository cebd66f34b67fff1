/*
 * Builds HTTP data sources that each wrap one from a base factory in a DownloadRequestHolder,
 * along with a request type and the optional response callback. The type is passed on to the base
 * factory only if that factory accepts request types; otherwise its plain createDataSource is
 * used.
 */
package com.bitmovin.player.datasource

import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.upstream.HttpDataSource

internal class CallbackDataSourceFactory(
    private val dataSourceType: HttpRequestType,
    private val baseDataSourceFactory: HttpDataSource.Factory,
    private val responseCallback: DownloadRequestHolder.ResponseCallback?
) : HttpDataSource.Factory, RequestTypeHttpDataSourceFactory {

    override fun createHttpDataSource(httpRequestType: HttpRequestType): HttpDataSource =
        DownloadRequestHolder(
            httpRequestType,
            baseDataSourceFactory.createHttpDataSource(httpRequestType),
            responseCallback
        )

    /**
     * Callers that give no request type get dataSourceType, the type fixed when this factory was
     * built.
     */
    override fun createDataSource(): HttpDataSource = createHttpDataSource(httpRequestType = dataSourceType)

    /**
     * Default request properties live only in the base factory, and this class keeps no copy of
     * them.
     */
    override fun clearAllDefaultRequestProperties() = baseDataSourceFactory.clearAllDefaultRequestProperties()

    override fun clearDefaultRequestProperty(name: String) = baseDataSourceFactory.clearDefaultRequestProperty(name)

    override fun getDefaultRequestProperties() = baseDataSourceFactory.defaultRequestProperties

    override fun setDefaultRequestProperty(name: String, value: String) =
        baseDataSourceFactory.setDefaultRequestProperty(name, value)
}

// Passes the request type on if the factory supports it.
private fun HttpDataSource.Factory.createHttpDataSource(httpRequestType: HttpRequestType) =
    if (this is RequestTypeHttpDataSourceFactory) this.createHttpDataSource(httpRequestType) else this.createDataSource()
