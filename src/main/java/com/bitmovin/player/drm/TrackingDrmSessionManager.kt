/*
 * Wraps a DefaultDrmSessionManager and records each session it hands out, so they can all be
 * released at once. acquireSession takes an extra reference on each non-null session and keeps it;
 * releaseSessions drops those references, clears the list, then releases the wrapped manager.
 */
package com.bitmovin.player.drm

import android.os.Looper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager

internal class TrackingDrmSessionManager(
    private val manager: DefaultDrmSessionManager
) : DrmSessionManager {
    private val sessions = mutableListOf<DrmSession>()

    fun releaseSessions() {
        sessions.forEach { session -> session.release(null) }
        sessions.clear()

        manager.release()
    }

    override fun acquireSession(playbackLooper: Looper, eventDispatcher: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSession? {
        val newSession = manager.acquireSession(playbackLooper, eventDispatcher, format)
        newSession?.also { session ->
            session.acquire(eventDispatcher)
            sessions.add(session)
        }

        return newSession
    }

    override fun prepare() {
        manager.prepare()
    }

    override fun release() {
        manager.release()
    }

    override fun getExoMediaCryptoType(format: Format) = manager.getExoMediaCryptoType(format)
}
