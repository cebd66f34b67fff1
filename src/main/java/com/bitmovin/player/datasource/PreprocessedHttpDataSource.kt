package com.bitmovin.player.datasource

import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Reads the whole response of an [HttpDataSource], passes it to a [PreprocessHttpResponseCallback] and keeps the
 * resulting body in memory.
 */
internal class PreprocessedHttpDataSource(
    private val httpRequest: HttpRequest,
    private val preprocessHttpResponseCallback: PreprocessHttpResponseCallback,
    private val dataSourceType: HttpRequestType,
    private val baseDataSource: HttpDataSource,
    private val scopeProvider: ScopeProvider,
    bytesToRead: Long,
) {
    /**
     * The preprocessed response body, set by [fetchBody].
     */
    private var bodyStream: ByteArrayInputStream? = null

    /**
     * The whole body is buffered in a ByteArray, which is indexed by Int, so an out-of-range
     * length throws at construction. C.LENGTH_UNSET passes through unchanged and selects readAll.
     */
    private val overallBytesToRead = bytesToRead
        .toIntSafe(onOverflow = { throw IllegalStateException("overallBytesToRead must be <= ${Int.MAX_VALUE}") })

    /**
     * Fetches and pre-processes the data and returns the number of bytes available in the resulting [bodyStream].
     * See [java.io.InputStream.available] for details.
     */
    @Suppress("unused")
    fun available(): Int {
        // read returns -1 until this has been called, because only fetchBody sets bodyStream. Only
        // the first call reads from baseDataSource.
        return (bodyStream ?: fetchBody()).available()
    }

    /**
     * Reads data from the [bodyStream] into provided buffer.
     *
     * @param targetBuffer A buffer into which the data is read.
     * @param offset The start offset in the target buffer at which the data is written.
     * @param readLength The maximum number of bytes to read.
     * @return The number of bytes read, or -1 if the end of the stream has been reached or no body was fetched yet.
     */
    fun read(targetBuffer: ByteArray, offset: Int, readLength: Int): Int {
        return bodyStream?.read(targetBuffer, offset, readLength) ?: -1
    }

    /**
     * Closes the [bodyStream], if it was created. The [baseDataSource] is not closed.
     */
    fun close() {
        bodyStream?.close()
    }

    /**
     * Reads and preprocesses the response and stores the body in [bodyStream]. Note: blocks the current thread until
     * the body is available.
     */
    private fun fetchBody(): ByteArrayInputStream = runBlocking {
        // runBlocking gives callers a synchronous result, while the read itself runs on the IO
        // dispatcher.
        baseDataSource
            .readBody()
            .buildResponse()
            .preprocessResponse()
            .body
            .let(::ByteArrayInputStream)
            .also { bodyStream = it }
    }

    /**
     * Reads all bytes from the underlying [DataSource]. If [overallBytesToRead] is set it only reads the number of bytes
     * defined in [overallBytesToRead].
     */
    private suspend fun DataSource.readBody(): ByteArray = withContext(scopeProvider.dispatchers().io()) {
        // With a known length, exactly that many bytes are allocated. A shorter response leaves
        // zero bytes at the end of the body.
        if (overallBytesToRead != C.LENGTH_UNSET) {
            readFully(this@readBody, overallBytesToRead)
        } else {
            readAll(this@readBody)
        }
    }

    /**
     * Builds a HttpResponse Object from the already opened [DataSource]
     */
    private fun ByteArray.buildResponse(): HttpResponse {
        // The uri is read from the already opened base source. If it is null, the fetch ends with
        // an exception.
        val url = baseDataSource.uri?.toString() ?: throw IllegalStateException("Uri in DataSource must not be null")

        return HttpResponse(
            httpRequest,
            url,
            baseDataSource.responseCode,
            baseDataSource.responseHeaders.toHeaderStrings(),
            this
        )
    }

    private fun HttpResponse.preprocessResponse(): HttpResponse {
        // get blocks until the callback's future completes. A null future or a null result keeps
        // the unmodified response.
        return preprocessHttpResponseCallback.preprocessHttpResponse(dataSourceType, this)?.get() ?: this
    }
}
