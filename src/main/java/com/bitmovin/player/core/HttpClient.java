package com.bitmovin.player.core;

import java.net.URL;
import java.util.Map;

import kotlin.collections.MapsKt__MapsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpClient {

    @Nullable Object post(
            @NotNull URL url,
            @NotNull ContentType contentType,
            @NotNull Map<String, String> headers,
            @NotNull String body,
            @Nullable Long timeout,
            @NotNull Continuation<? super HttpResponse> continuation
    );

    /**
     * Applies default arguments to post based on a bit mask.
     */
    final class PostDefaults {
        // Fills in the default headers and timeout for the arguments flagged in the mask.
        public static Object post(
                HttpClient httpClient,
                URL url,
                ContentType contentType,
                Map<String, String> headers,
                String body,
                Long timeout,
                Continuation continuation,
                int mask,
                Object thisObj
        ) {
            // Super calls cannot use defaults here, so a non-null receiver object is rejected.
            if (thisObj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
            }
            // Bit 4 replaces headers with an empty map and bit 16 replaces timeout with 30000. For
            // example, mask 20 applies both defaults.
            if ((mask & 4) != 0) {
                headers = MapsKt__MapsKt.emptyMap();
            }
            if ((mask & 16) != 0) {
                timeout = 30000L;
            }
            return httpClient.post(url, contentType, headers, body, timeout, continuation);
        }
    }
}
