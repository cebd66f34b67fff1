/*
 * Reports the combined percentage of a chosen set of download ids to a listener on the main
 * thread, polling at a fixed interval. Callers register ids with addTask and then call start. Each
 * tick runs on a private handler thread: it computes a weighted average over the manager's current
 * downloads whose ids match, posts it to the main looper, and reschedules itself until stop or
 * reset is called. stopThread ends the worker thread.
 */
package com.bitmovin.player.offline.download

import android.os.Looper
import com.bitmovin.player.download.BitmovinDownloadManager
import com.bitmovin.player.util.extensions.dispatch
import com.google.android.exoplayer2.offline.Download
import java.util.concurrent.CopyOnWriteArrayList

open class DownloadProgressTracker(
    private val downloadManager: BitmovinDownloadManager,
    private var updateIntervalMs: Long
) : Runnable {
    private var running = false
    /**
     * Started immediately so that its looper exists when progressHandler is built below.
     */
    private val progressThread = createHandlerThread("ProgressHandlerThread").apply { start() }
    private val mainHandler = createHandler(Looper.getMainLooper())
    private val progressHandler = createHandler(progressThread.looper)
    private val taskIds = CopyOnWriteArrayList<String>()
    open var progressListener: ((Float) -> Unit)? = null
    open val hasTasks: Boolean
        @Synchronized
        get() = taskIds.isNotEmpty()

    @get:Synchronized
    open val hasActiveTasks: Boolean
        get() {
            val downloads =
                downloadManager.currentDownloads.filter { taskIds.contains(it.request.id) }
            return downloads.isNotEmpty() && downloads.any { it.state == Download.STATE_DOWNLOADING || it.state == Download.STATE_REMOVING }
        }

    @Synchronized
    open fun reset() {
        stop()
        taskIds.clear()
    }

    @Synchronized
    open fun addTask(taskId: String) {
        if (taskIds.contains(taskId))
            return

        taskIds.add(taskId)
    }

    @Synchronized
    open fun removeTask(taskId: String) {
        if (!taskIds.contains(taskId))
            return

        taskIds.remove(taskId)
    }

    @Synchronized
    open fun start() {
        running = true
        updateProgress()
    }

    @Synchronized
    open fun stop() {
        running = false
        progressHandler.removeCallbacks(this)
    }

    @Synchronized
    open fun updateProgress() {
        // Calls from other threads only post this Runnable, so computing and rescheduling always
        // happen on the progress thread.
        if (Looper.myLooper() != progressThread.looper) {
            progressHandler.post(this)
            return
        }

        reportProgress(computeProgress().toFloat())

        if (running) {
            // Clearing pending runs first keeps a single scheduled tick even when start and a
            // running tick overlap.
            progressHandler.removeCallbacks(this)
            progressHandler.postDelayed(
                this,
                updateIntervalMs
            )
        }
    }

    override fun run() {
        updateProgress()
    }

    @Synchronized
    open fun computeProgress(): Double {
        // The manager's taskWeight enters as a share already at 100 percent. Example: taskWeight 1
        // plus one download of weight 10 at 50 percent gives (100 + 500) / 11, about 54.5.
        // Negative percentages, such as an unknown value, count as 0.
        var progress = downloadManager.taskWeight * 100.0
        var totalWeight = downloadManager.taskWeight
        downloadManager.currentDownloads.filter { taskIds.contains(it.request.id) }
            .forEach {
                totalWeight += it.getDownloadWeight()
                progress += it.percentDownloaded.coerceAtLeast(0f) * it.getDownloadWeight()
            }

        return if (totalWeight != 0) progress / totalWeight else 0.0
    }

    private fun reportProgress(progress: Float) {
        mainHandler.dispatch { progressListener?.invoke(progress) }
    }

    @Synchronized
    open fun stopThread() {
        progressThread.quit()
    }
}
