/*
 * Builds a new, unattached source whose events go through a handler on the Android main looper. It
 * also supplies the shared failure for members that need an attached source.
 */
package com.bitmovin.player.core

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.event.MainThreadEventEmitter
import java.util.UUID

internal fun throwNotAttached(): Nothing = raiseNotAttached()
private fun raiseNotAttached(): Nothing = throw IllegalStateException("The source is not attached to any player")

internal fun createSource(sourceConfig: SourceConfig): Source {
    // The config URL is joined with a random UUID, so a URL of "a.mpd" gives "a.mpd-" plus the
    // UUID, and adding the same URL twice still yields distinct ids.
    val id = "${sourceConfig.url}-${UUID.randomUUID()}"
    val eventEmitter = MainThreadEventEmitter(Handler(Looper.getMainLooper()))
    val source = SourceImpl(id = id, config = sourceConfig, eventEmitter = eventEmitter)
    // The emitter needs a back reference to the source, and that reference can only be set once
    // the source exists.
    eventEmitter.setSource(source)

    return source
}
