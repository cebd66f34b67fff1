/*
 * Creates data sources that wrap a base factory's source in a ContextDataSource, along with the
 * application context and an optional transfer listener. When a request type is given, it reaches
 * the base factory only if that factory accepts request types; otherwise the base factory's plain
 * createDataSource is used.
 */
package com.bitmovin.player.datasource

import android.content.Context
import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener

class ContextDataSourceFactory(
    context: Context,
    private val transferListener: TransferListener?,
    private val baseDataSourceFactory: DataSource.Factory
) : RequestTypeDataSourceFactory {
    /**
     * Only the application context is kept, not the context passed in.
     */
    private val applicationContext = context.applicationContext

    @Suppress("unused")
    constructor(context: Context, userAgent: String?, listener: TransferListener?) : this(
        context,
        listener,
        UserAgentDataSourceFactory(userAgent, listener)
    )

    override fun createDataSource() =
        ContextDataSource(applicationContext, transferListener, baseDataSourceFactory.createDataSource())

    override fun createHttpDataSource(httpRequestType: HttpRequestType): DataSource = ContextDataSource(
        applicationContext,
        transferListener,
        (baseDataSourceFactory as? RequestTypeHttpDataSourceFactory)?.createHttpDataSource(httpRequestType)
            ?: baseDataSourceFactory.createDataSource()
    )
}
