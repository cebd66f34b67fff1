/*
 * Sends a POST request on the IO dispatcher and turns the outcome into a SourceError value. A
 * successful response body becomes a SimpleSourceError, while an error status or an IOException
 * becomes a SourceErrorWithCause. Headers, body writing and status checks are delegated to
 * HttpRequestsKt helpers.
 */
package com.bitmovin.player.core

import com.bitmovin.player.util.ScopeProvider
import kotlinx.coroutines.withContext
import org.apache.commons.io.IOUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class HttpPostClient(
    private val scopeProvider: ScopeProvider,
) : HttpClient {
    override suspend fun post(
        url: URL,
        contentType: ContentType,
        headers: Map<String, String>,
        body: String,
        timeout: Long?,
    ): SourceError = withContext(scopeProvider.dispatchers().io()) {
        // If opening the connection fails, the method returns early and never reaches the finally
        // block, since there is no connection to disconnect.
        val connection = try {
            url.openConnection() as HttpURLConnection
        } catch (exception: IOException) {
            return@withContext SourceError.SourceErrorWithCause(cause = exception)
        }
        return@withContext try {
            connection.requestMethod = "POST"
            // A null timeout leaves the connection's default connect timeout in place; only the
            // connect timeout is set, not the read timeout.
            timeout?.let { connection.connectTimeout = it.toInt() }
            HttpRequestsKt.setRequestHeaders(connection, contentType, headers)
            connection.doOutput = true
            when (contentType) {
                ContentType.Json -> {
                    HttpRequestsKt.writeRequestBody(connection, body)

                    val status = connection.getResponseCode()
                    when {
                        HttpRequestsKt.isSuccessStatus(status) -> {
                            // A success status means the body is read from inputStream as UTF-8
                            // and returned as the payload.
                            val response = IOUtils.toString(connection.inputStream, "UTF-8")
                            SourceError.SimpleSourceError(response)
                        }

                        else -> {
                            // errorStream may be null, for example when the server sends no body,
                            // and then the message is null.
                            val errorBody = connection.errorStream?.let { IOUtils.toString(it, "UTF-8") }
                            SourceError.SourceErrorWithCause(message = errorBody)
                        }
                    }
                }
            }
        } catch (exception: IOException) {
            SourceError.SourceErrorWithCause(cause = exception)
        } finally {
            // Runs on every path through the try, including after an IOException, so the
            // connection is always released once opened.
            connection.disconnect()
        }
    }
}
