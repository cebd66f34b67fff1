package com.bitmovin.player.datasource

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import java.util.Arrays

/**
 * Reads all bytes from the [DataSource] until it reports the end of input or returns no bytes. The buffer
 * grows by 2048 bytes whenever it is full.
 *
 * @param source A [DataSource]
 * @return bytes read from the source
 */
internal fun readAll(source: DataSource): ByteArray {
    var index = 0
    var result = ByteArray(2048)
    while (true) {
        // Each read asks only for the free space left in the buffer.
        val newBytesRead = source.read(result, index, result.size - index)
        // A read of 0 bytes also ends the loop. Only the filled part is returned.
        if (newBytesRead == C.RESULT_END_OF_INPUT || newBytesRead == 0) {
            return result.sliceArray(0 until index)
        }
        index += newBytesRead
        // The buffer grows only when it is full. For example, a 2048-byte buffer holding 2048
        // bytes becomes 4096 bytes, and the next read gets 2048 free bytes.
        result = growBuffer(result, index)
    }
}

/**
 * Reads the number of [length] bytes from the [DataSource], or fewer if the end of input is reached first.
 *
 * @param source A [DataSource]
 * @param length Number of bytes to read
 * @return bytes read from the source
 */
internal fun readFully(source: DataSource, length: Int): ByteArray {
    var index = 0
    var bytesRead: Int
    val data = ByteArray(length)

    while (index < length) {
        bytesRead = source.read(data, index, length - index)
        // On end of input, the array keeps its full length and the unread tail stays zero.
        if (bytesRead == C.RESULT_END_OF_INPUT) break
        index += bytesRead
    }

    return data
}

/**
 * Returns a map where all values are joined using comma.
 */
internal fun Map<String, List<String>>.toHeaderStrings() = entries.map {
    it.key to it.value.joinToString(separator = ",")
}.toMap()

/**
 * Converts [Long.toInt] in a safe manner to avoid overflows.
 *
 * @param onOverflow called when an overflow is triggered
 */
internal fun Long.toIntSafe(onOverflow: () -> Int): Int {
    // For example, 3_000_000_000L is out of range, so onOverflow decides the result instead of
    // toInt wrapping it to a negative value.
    return if (this in Int.MIN_VALUE..Int.MAX_VALUE) {
        toInt()
    } else {
        onOverflow()
    }
}

private fun growBuffer(buffer: ByteArray, size: Int) =
    when (buffer.size) {
        size -> Arrays.copyOfRange(buffer, 0, buffer.size + 2048)
        else -> buffer
    }
