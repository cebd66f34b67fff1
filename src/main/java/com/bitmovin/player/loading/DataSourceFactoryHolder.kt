package com.bitmovin.player.loading

import com.google.android.exoplayer2.upstream.DataSource

/**
 * Holds different variants of [DataSource.Factory].
 */
data class DataSourceFactoryHolder(
        var manifestDataSourceFactory: DataSource.Factory,
        var dataDataSourceFactory: DataSource.Factory,
        var variantDataSourceFactory: DataSource.Factory?)
