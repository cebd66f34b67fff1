/*
 * Makes start and stop of RequirementsWatcher idempotent. A started flag, checked and changed
 * under the instance lock, lets only the first start register through the superclass and only a
 * stop after a start unregister. The superclass calls run outside the lock.
 */
package com.bitmovin.player.scheduling

import android.content.Context
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher

internal class SynchronizedRequirementsWatcher(
    context: Context,
    listener: RequirementsWatcher.Listener,
    requirements: Requirements,
) : RequirementsWatcher(
    context,
    listener,
    requirements,
) {
    private var started = false

    override fun start(): Int {
        synchronized(this) {
            // Already started: only report the current state without registering again
            if (started) {
                return requirements.getNotMetRequirements(context)
            }
            started = true
        }
        return super.start()
    }

    override fun stop() {
        synchronized(this) {
            if (!started) {
                return
            }
            started = false
        }
        // A second stop without a start in between returns early, so the superclass stop runs once
        // per start.
        super.stop()
    }
}
