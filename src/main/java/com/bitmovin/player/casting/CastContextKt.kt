/*
 * Helpers that read the Cast session state from a CastContext. getConnectedSession drops a session
 * that is not connected; the other two helpers return the client and its queue whatever the
 * connection state.
 */
package com.bitmovin.player.casting

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal fun CastContext.getConnectedSession(): CastSession? {
    return sessionManager.currentCastSession?.takeIf { it.isConnected }
}

/**
 * Returns null when there is no current session or it has no remote media client.
 */
internal fun CastContext.getRemoteMediaClient(): RemoteMediaClient? {
    return sessionManager.currentCastSession?.remoteMediaClient
}

internal fun CastContext.getMediaQueue(): MediaQueue? {
    return getRemoteMediaClient()?.mediaQueue
}
