/*
 * Sealed error type holding an optional message, either plain or with an optional IOException
 * cause kept private.
 */
package com.bitmovin.player.core

import java.io.IOException

internal sealed class SourceError(val message: String?) {
    class SimpleSourceError(message: String?) : SourceError(message)
    class SourceErrorWithCause(
        message: String? = null,
        private val cause: IOException? = null,
    ) : SourceError(message)
}
