/*
 * Extends the library download manager with a saved suspended or resumable state, running totals
 * of completed downloads and their weight, a license check before downloads run, and requirements
 * taken from a shared provider. pauseDownloads and resumeDownloads only mark a pending transition
 * in state; onIdle finishes a pending pause and onDownloadChanged finishes a pending resume, each
 * saving the result to stateStore and notifying the offline state listeners. On construction the
 * saved state is replayed through pauseDownloads or resumeDownloads before the manager registers
 * as its own listener. Every read and write of state happens under the instance lock.
 */
package com.bitmovin.player.download

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bitmovin.player.config.ThrowableUtils
import com.bitmovin.player.download.state.DownloadStateManager
import com.bitmovin.player.download.state.LicenseProvider
import com.bitmovin.player.download.state.RequirementsProvider
import com.bitmovin.player.offline.download.getDownloadWeight
import com.bitmovin.player.offline.state.DownloadState
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.offline.WritableDownloadIndex
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.util.Log
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet

internal open class OfflineDownloadManager(
    context: Context,
    downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File
) : DownloadManager(context, downloadIndex, downloaderFactory), DownloadManager.Listener {
    /**
     * Both providers must be assigned before the manager creates its internal handler or
     * requirements watcher, or reads or sets requirements, because reading an unassigned lateinit
     * property throws; as companion fields, one assignment serves every instance.
     */
    companion object {
        /**
         * Global providers for this download manager and its components.
         */
        lateinit var bitmovinLicenseProvider: LicenseProvider
        lateinit var bitmovinRequirementsProvider: RequirementsProvider
    }

    /**
     * Receives onSuspended when a pause completes and onResumed when a resume completes; adding
     * the same listener twice keeps one entry and returns false.
     */
    private var offlineStateListeners: MutableSet<OfflineStateListener> = HashSet()

    /**
     * Cached information about the current job.
     */
    private val stateStore: DownloadStateManager = DownloadStateManager(
        completedTaskCountFile,
        completedTaskWeightFile,
        downloadStateFile
    )

    /**
     * Pending pause or resume, completed in [onIdle] and [onDownloadChanged].
     */
    private var state: DownloadManagerState = DownloadManagerState.None

    /**
     * With state still None, each call acts only when downloadsPaused differs from the target,
     * e.g. a saved Suspended while downloads run sets state to Paused, which onIdle completes
     * later.
     */
    init {
        if (stateStore.state == DownloadState.Suspended) pauseDownloads()
        else resumeDownloads()

        addListener(this)
    }

    /**
     * Called only from onIdle while the instance lock is held, so listener code runs under that
     * lock; the same holds for notifyListenersResumed and onDownloadChanged.
     */
    private fun notifyListenersIdle() {
        offlineStateListeners.forEach {
            it.onSuspended()
        }
    }

    private fun notifyListenersResumed() {
        offlineStateListeners.forEach {
            it.onResumed()
        }
    }

    /**
     * Amount of completed tasks that are managed by this download manager.
     */
    open val taskCount: Int
        get() = stateStore.completedTaskCount

    /**
     * Summed weight of the completed tasks that are managed by this download manager.
     */
    open val taskWeight: Int
        get() = stateStore.completedTaskWeight

    /**
     * Counts the message in the superclass's pendingMessages before posting it;
     * LicensedInternalHandler routes MSG_SYNC_TASKS to syncTasks.
     */
    fun requestSyncTasks() {
        pendingMessages++
        internalHandler.sendEmptyMessage(LicensedInternalHandler.MSG_SYNC_TASKS)
    }

    /**
     * The handler receives the current maxParallelDownloads, minRetryCount and downloadsPaused
     * values and the shared license provider.
     */
    override fun createInternalHandler(
        internalThread: HandlerThread,
        downloadIndex: WritableDownloadIndex,
        downloaderFactory: DownloaderFactory,
        mainHandler: Handler
    ): InternalHandler {
        return LicensedInternalHandler(
            internalThread,
            downloadIndex,
            downloaderFactory,
            mainHandler,
            maxParallelDownloads,
            minRetryCount,
            downloadsPaused,
            bitmovinLicenseProvider
        )
    }

    override fun createRequirementsWatcher(
        context: Context,
        requirementsListener: RequirementsWatcher.Listener,
        requirements: Requirements
    ): RequirementsWatcher {
        return bitmovinRequirementsProvider.createRequirementsWatcher(
            context,
            requirementsListener
        )
    }

    /**
     * Writes the store's currentState back through setState; a null currentState leaves the store
     * untouched.
     */
    fun persistState() {
        stateStore.currentState?.let { stateStore.setState(it) }
    }

    /**
     * Restarts the requirements watcher.
     */
    fun startRequirementsWatcher() {
        // Stops and replaces the watcher, then feeds the not-met requirements returned by start() in
        // at once instead of waiting for a change.
        requirementsWatcher.stop()
        requirementsWatcher = createRequirementsWatcher(
            context,
            requirementsListener,
            getRequirements()
        )
        onRequirementsStateChanged(
            requirementsWatcher,
            requirementsWatcher.start()
        )
    }

    override fun getRequirements(): Requirements {
        return bitmovinRequirementsProvider.getRequirements()
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        synchronized(this) {
            // A pending resume completes on the first download change reported after it, whatever
            // that download's state: state returns to None, Resumable is saved and each listener
            // gets onResumed once.
            if (state == DownloadManagerState.Resumed) {
                state = DownloadManagerState.None
                stateStore.setState(DownloadState.Resumable)
                notifyListenersResumed()
            }
        }
        // Only completed tasks are counted.
        if (download.state == Download.STATE_COMPLETED) {
            // A completed download adds 1 to the count and its getDownloadWeight value to the
            // weight, e.g. weights 3 and 5 give count 2 and weight 8; downloads in any other state
            // change neither total.
            stateStore.incrementCompletedTaskCount()
            stateStore.addCompletedTaskWeight(download.getDownloadWeight())
        }
    }

    override fun onIdle(downloadManager: DownloadManager) {
        // A pending pause is completed once the manager is idle.
        synchronized(this) {
            if (state == DownloadManagerState.Paused) {
                state = DownloadManagerState.None
                // Saving Suspended makes the next construction start by calling pauseDownloads.
                stateStore.setState(DownloadState.Suspended)
                notifyListenersIdle()
            }
        }
    }

    /**
     * A pending resume is cancelled (state back to None) and the superclass still pauses; with
     * nothing pending, a call while downloadsPaused is already true does nothing, otherwise state
     * becomes Paused until onIdle; a second call while Paused returns without reaching the
     * superclass.
     */
    override fun pauseDownloads() {
        synchronized(this) {
            state = when (state) {
                DownloadManagerState.Resumed -> {
                    DownloadManagerState.None
                }
                DownloadManagerState.None -> {
                    if (downloadsPaused) return
                    DownloadManagerState.Paused
                }
                DownloadManagerState.Paused -> return
            }
            super.pauseDownloads()
        }
    }

    /**
     * Mirrors pauseDownloads: a pending pause is cancelled, a call while already running does
     * nothing, and otherwise state becomes Resumed until onDownloadChanged.
     */
    override fun resumeDownloads() {
        synchronized(this) {
            state = when (state) {
                DownloadManagerState.Paused -> {
                    DownloadManagerState.None
                }
                DownloadManagerState.None -> {
                    if (!downloadsPaused) return
                    DownloadManagerState.Resumed
                }
                DownloadManagerState.Resumed -> return
            }

            super.resumeDownloads()
        }
    }

    /**
     * Requirements go to the shared provider together with context; this override does not call
     * the superclass setRequirements.
     */
    override fun setRequirements(requirements: Requirements) {
        bitmovinRequirementsProvider.setRequirements(
            requirements,
            context
        )
    }

    open fun addOfflineStateListener(offlineStateListener: OfflineStateListener): Boolean {
        return offlineStateListeners.add(offlineStateListener)
    }

    open fun removeOfflineStateListener(offlineStateListener: OfflineStateListener): Boolean {
        return offlineStateListeners.remove(offlineStateListener)
    }

    /**
     * Adds three things to the library internal handler: a license check before downloads run,
     * handling of MSG_SYNC_TASKS, and its own record of a stopped download task.
     */
    internal class LicensedInternalHandler(
        thread: HandlerThread,
        downloadIndex: WritableDownloadIndex,
        downloaderFactory: DownloaderFactory,
        mainHandler: Handler,
        maxParallelDownloads: Int,
        minRetryCount: Int,
        downloadsPaused: Boolean,
        bitmovinLicenseProvider: LicenseProvider
    ) : InternalHandler(thread, downloadIndex, downloaderFactory, mainHandler, maxParallelDownloads, minRetryCount, downloadsPaused) {
        companion object {
            const val MSG_SYNC_TASKS = 1001
        }

        private val licenseProvider = bitmovinLicenseProvider

        /**
         * An unlicensed provider makes this false whatever the superclass conditions are.
         */
        override fun canDownloadsRun(): Boolean {
            return licenseProvider.isLicensed() && super.canDownloadsRun()
        }

        override fun handleCustomMessage(message: Message) {
            if (message.what == MSG_SYNC_TASKS) syncTasks()
            else super.handleCustomMessage(message)
        }

        /**
         * Rebuilds the stopped download with state COMPLETED when finalException is null and
         * FAILED otherwise, the current time as update time and failure reason NONE, UNKNOWN plus
         * 1000 for a full disk (1001, since UNKNOWN is 1) or UNKNOWN.
         */
        override fun onDownloadTaskStopped(download: Download, finalException: Exception?) {
            // A disk full error gets its own failure reason.
            Download(
                download.request,
                if (finalException == null) Download.STATE_COMPLETED else Download.STATE_FAILED,
                download.startTimeMs,
                System.currentTimeMillis(),
                download.contentLength,
                download.stopReason,
                if (finalException == null) Download.FAILURE_REASON_NONE else if (ThrowableUtils.isDiskFullError(finalException)) Download.FAILURE_REASON_UNKNOWN + 1000 else Download.FAILURE_REASON_UNKNOWN,
                download.progress
            ).apply {
                // The stopped download leaves the in-memory list before being written to the
                // index, so the copy sent below holds only the remaining downloads.
                downloads.removeAt(getDownloadIndex(request.id))
                try {
                    downloadIndex.putDownload(this)
                } catch (e: IOException) {
                    Log.e(
                        "OfflinePlayer",
                        "Failed to update index.",
                        e
                    )
                }

                mainHandler.obtainMessage(
                    MSG_DOWNLOAD_UPDATE,
                    DownloadUpdate(
                        this,
                        false,
                        ArrayList(downloads),
                        finalException
                    )
                ).sendToTarget()
            }
        }
    }
}
