/*
 * Helpers for HttpURLConnection requests: a 2xx status check, header setup that ends with
 * Content-Type, and writing a string body as UTF-8. Headers must be set before writeRequestBody,
 * because getOutputStream connects and HttpURLConnection rejects setRequestProperty after
 * connecting.
 */
package com.bitmovin.player.core;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

import kotlin.io.CloseableKt;

public final class HttpRequestsKt {
    /**
     * The whole 2xx range counts, inclusive: 200 and 204 pass, while 199 and 300 fail.
     */
    public static final boolean isSuccessStatus(int status) {
        return status >= 200 && status <= 299;
    }

    public static final void setRequestHeaders(HttpURLConnection url, ContentType contentType, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            url.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // This runs after the loop, so it replaces any Content-Type entry in headers, since
        // setRequestProperty overwrites an existing key.
        url.setRequestProperty("Content-Type", contentType.getContentType());
    }

    public static final void writeRequestBody(HttpURLConnection url, String body) throws IOException {
        OutputStream outputStream = url.getOutputStream();
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            try {
                bufferedWriter.write(body);
                bufferedWriter.flush();
            } catch (Throwable e) {
                // Closes the writer, adds any close failure to e as suppressed, and then rethrows
                // the write error.
                CloseableKt.closeFinally(bufferedWriter, e);
                throw e;
            }
            CloseableKt.closeFinally(bufferedWriter, null);
        } catch (Throwable e) {
            CloseableKt.closeFinally(outputStream, e);
            throw e;
        }
        CloseableKt.closeFinally(outputStream, null);
    }
}
