package com.bitmovin.player.core

import java.net.URL

internal interface HttpClient {

    /**
     * Without arguments, [headers] is empty and [timeout] is 30000.
     */
    suspend fun post(
        url: URL,
        contentType: ContentType,
        headers: Map<String, String> = emptyMap(),
        body: String,
        timeout: Long? = 30000L,
    ): SourceError
}
