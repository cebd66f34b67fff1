/*
 * Download index whose table name, once the superclass constructor has run, is replaced by the
 * quoted SQL string literal that sqlEscapeString builds from it.
 */
package com.bitmovin.player.download

import android.database.DatabaseUtils
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex

/**
 * Custom `DefaultDownloadIndex` with an SQL escaped table name.
 */
internal class EscapedDownloadIndex(databaseProvider: DatabaseProvider, tableName: String) :
    DefaultDownloadIndex(databaseProvider, tableName) {
    init {
        this.tableName = DatabaseUtils.sqlEscapeString(tableName)
    }
}
