/*
 * Base handler that links one OfflineContent to a download manager, a cache-backed DownloadHelper,
 * a progress tracker and a stored track-state file, and reports progress, pause, resume,
 * completion and errors to an optional OfflineDownloadListener. Construction registers the
 * listeners, posts DownloadHelper.prepare onto a private handler thread and then calls the
 * subclass hook initialize. After a successful prepare, handlePrepared runs beforeLoad, passes the
 * stored track states to onTrackStatesLoaded, replays every indexed download through the change
 * listener and, if the manager is ready, schedules a progress refresh. Download events are first
 * checked against the content URI or its WebVTT thumbnail track, and only matching ones drive the
 * tracker. A read-write lock orders these callbacks against release, which tears everything down
 * once so that later callbacks return early.
 */
package com.bitmovin.player.offline.download

import android.content.Context
import android.net.Uri
import android.os.HandlerThread
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.datasource.ContextDataSourceFactory
import com.bitmovin.player.download.BitmovinDownloadManager
import com.bitmovin.player.download.OfflineStateListener
import com.bitmovin.player.offline.DownloadHandlerFactory
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineContentUtils
import com.bitmovin.player.offline.options.DownloadPreferences
import com.bitmovin.player.offline.options.ThumbnailEntry
import com.bitmovin.player.offline.state.DownloadEntry
import com.bitmovin.player.offline.state.ThumbnailDownloadKey
import com.bitmovin.player.offline.state.createStore
import com.bitmovin.player.util.MimeType
import com.bitmovin.player.util.ParcelUtil
import com.bitmovin.player.util.UriUtils
import com.bitmovin.player.util.net.MainThreadExecutor
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal abstract class OfflineDownloadHandler2(
    val offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    val downloadType: String
) : DownloadHandler {

    private val dataSourceFactory = ContextDataSourceFactory(
        context,
        userAgent,
        null
    )
    /**
     * Reads go through a cache in this content's cache directory, with dataSourceFactory as the
     * upstream source, and the download helper is built on this cached factory.
     */
    private val cacheDataSourceFactory = CacheDataSourceFactory(
        SimpleCacheProvider.obtainCache(OfflineContentUtils.getCacheDir(offlineContent)),
        dataSourceFactory
    )
    /**
     * Content manifest URI, compared with each request URI to decide whether a download event
     * belongs to this handler.
     */
    val uri = UriUtils.toUri(offlineContent.sourceConfig.url)

    /**
     * Single option-entry state, set by updateState, updateThumbnailState and stateChanged and
     * copied into createThumbnailEntry.
     */
    var state: OfflineOptionEntryState = OfflineOptionEntryState.NotDownloaded
    private var prepared = false
    /**
     * Built by the subclass from the cached factory, prepared on handlerThread in init and
     * released in release.
     */
    val downloadHelper = createDownloadHelper(cacheDataSourceFactory, context)

    // Persists the states of the downloaded tracks
    private val trackStateFile = createStore(OfflineContentUtils.getStoreDir(offlineContent))
    private var listener: OfflineDownloadListener? = null
    /**
     * Set by a prepare error and cleared again by a later successful prepare.
     */
    private var isFailed = false
    /**
     * Starts false, so notifyResumed does nothing until notifyPaused has fired at least once.
     */
    private var paused = false
    /**
     * Once true it stays true, and every callback checks it under the lock and returns without
     * side effects.
     */
    var released = false
    /**
     * Callbacks take the read lock and release takes the write lock, so teardown cannot overlap a
     * running callback.
     */
    private val lock = ReentrantReadWriteLock()

    private val downloadManager: BitmovinDownloadManager =
        DownloadManagerFactory.instance.create(offlineContent, context, userAgent)
    val tracker = createProgressTracker(downloadManager, 1000)
    /**
     * Started at once because createHandler needs the thread's looper, and that looper exists only
     * after start.
     */
    private val handlerThread = HandlerThread("trackStateIOHandler").apply { start() }
    private val handler = OfflineUtils2.createHandler(handlerThread)

    /**
     * Returns null when the source has no thumbnail track, otherwise an entry that carries the
     * current state.
     */
    fun createThumbnailEntry(): DownloadPreferences? {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack ?: return null
        return ThumbnailEntry(thumbnailTrack.id, state = state)
    }

    /**
     * Forces state to NotDownloaded and reports whether it changed: Downloaded returns true,
     * NotDownloaded returns false.
     */
    fun stateChanged(): Boolean {
        val oldState = state
        state = OfflineOptionEntryState.NotDownloaded
        return oldState != state
    }

    /**
     * Manager-wide idle and resume signals become onPaused and onResumed, and the paused flag
     * drops repeats.
     */
    private val playbackListener = object : OfflineStateListener {
        override fun onIdle() {
            notifyPaused()
        }

        override fun onResumed() {
            notifyResumed()
        }
    }

    /**
     * Receives events for every content the manager handles, so the handle methods filter out
     * foreign downloads.
     */
    private val downloadListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            handleDownloadChanged(download)
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            handleDownloadRemoved(download)
        }

        override fun onInitialized(downloadManager: DownloadManager) {
            handleInitialized()
        }
    }

    /**
     * Progress is forwarded first, so listeners see the final value before onCompleted, and the
     * tracker is then reset.
     */
    private val progressCallback = { progress: Float ->
        notifyProgress(progress)
        if (progress >= 100f) {
            this.notifyCompleted()
            tracker.reset()
        }
    }

    private val prepareCallback = object : DownloadHelper.Callback {
        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            handlePrepareError()
        }

        override fun onPrepared(helper: DownloadHelper) {
            handlePrepared()
        }
    }

    /**
     * Listeners are registered before prepare is posted, and initialize runs right away on the
     * constructing thread, so it cannot rely on preparation having finished.
     */
    init {
        downloadManager.addOfflineStateListener(playbackListener)
        downloadManager.addListener(downloadListener)
        tracker.setProgressListener(progressCallback)
        handler.post { downloadHelper.prepare(prepareCallback) }
        initialize()
    }

    /**
     * If the store cannot be read, the error is reported as FileAccessDenied with the file path
     * and onTrackStatesLoaded is skipped, but handlePrepared still loads the downloads.
     */
    private fun loadTrackStates() {
        val states = try {
            trackStateFile.load(*DownloadHandlerFactory.GENERAL_TRACK_KEY_DESERIALIZER)
        } catch (e: IOException) {
            notifyError(OfflineErrorCode.FileAccessDenied, trackStateFile.file.absolutePath)
            return
        }
        onTrackStatesLoaded(states)
    }

    /**
     * Replays each persisted download through the same listener used for live events, so restored
     * downloads rebuild tracker tasks just as new ones do; read errors are only printed.
     */
    private fun loadDownloads() {
        try {
            downloadManager.downloadIndex.downloads.use { downloads ->
                if (downloads.moveToFirst()) {
                    // Visits each row once, and an empty index skips the loop because moveToFirst
                    // returns false.
                    do {
                        downloadListener.onDownloadChanged(downloadManager, downloads.download, null)
                    } while (downloads.moveToNext())
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Refreshes the reported progress on the handler thread if some progress was made already.
    private fun scheduleProgressCheck() {
        handler.post {
            if (tracker.computeProgress() > 0) {
                this.resetTracker()
            }
        }
    }

    /**
     * Marks the handler unprepared and failed and reports a general source error.
     */
    private fun handlePrepareError() {
        lock.read {
            if (released) return

            prepared = false
            isFailed = true
            notifyError(SourceErrorCode.General)
        }
    }

    /**
     * beforeLoad runs before states and downloads are loaded, and prepared is set only after both,
     * so handleInitialized never schedules a check on a half-loaded handler.
     */
    private fun handlePrepared() {
        lock.read {
            if (released) return

            beforeLoad()
            loadTrackStates()
            loadDownloads()
            prepared = true
            isFailed = false
            // If the manager initializes later, handleInitialized schedules the check instead, so
            // whichever of the two finishes last triggers it.
            if (downloadManager.isInitialized) {
                scheduleProgressCheck()
            }
        }
    }

    /**
     * Requires both manager initialization and preparation, which is the counterpart of the check
     * in handlePrepared.
     */
    private fun handleInitialized() {
        lock.read {
            if (released || !isPrepared()) return

            scheduleProgressCheck()
        }
    }

    /**
     * Subclass hook, run under the read lock just before the track states are loaded.
     */
    open fun beforeLoad() {
    }

    /**
     * Called while the object is being constructed, with the cache-backed factory.
     */
    abstract fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper

    /**
     * Called at the end of init, before the posted prepare has necessarily run.
     */
    abstract fun initialize()

    override fun setListener(listener: OfflineDownloadListener?) {
        this.listener = listener
    }

    /**
     * Maps the integer state through nextState and returns true only on a real change, so Failed
     * with code 0 stays Failed and returns false.
     */
    fun updateState(download: Download): Boolean {
        val oldState = state
        state = OfflineUtils2.nextState(oldState, download.state)
        return oldState != state
    }

    /**
     * Only entries keyed by ThumbnailDownloadKey change state, and they return true even if the
     * value is unchanged.
     */
    fun updateThumbnailState(trackState: DownloadEntry<*>): Boolean {
        if (trackState.key is ThumbnailDownloadKey) {
            state = OfflineUtils2.stateFromCode(trackState.state)
            return true
        }
        return false
    }

    open fun resetTracker() {
        tracker.updateProgress()
    }

    override fun isPrepared(): Boolean {
        return this.prepared
    }

    /**
     * A second call returns at the released check. Manager listeners are removed before the
     * tracker, pending handler work, helper and thread are shut down.
     */
    override fun release() {
        lock.write {
            if (released) return
            released = true

            listener = null
            downloadManager.removeListener(downloadListener)
            downloadManager.removeOfflineStateListener(playbackListener)
            tracker.setProgressListener(null)
            tracker.reset()
            tracker.stopThread()
            // Drops pending prepare or progress-check tasks before the thread quits.
            handler.removeCallbacksAndMessages(null)
            downloadHelper.release()
            handlerThread.quit()
        }
    }

    override fun isFailed(): Boolean {
        return this.isFailed
    }

    /**
     * Receives the stored entries, which may contain nulls, only after the store loaded without
     * error.
     */
    abstract fun onTrackStatesLoaded(
        states: Array<out DownloadEntry<*>?>
    )

    fun notifyProgress(progress: Float) {
        listener?.onProgress(progress)
    }

    fun notifyError(code: ErrorCode, vararg args: String) {
        listener?.onError(code, *args)
    }

    /**
     * Formats the key as period:group:track and prefixes the content id, so StreamKey(0, 1, 2)
     * becomes the content id followed by 0:1:2.
     */
    fun getStreamKeyId(streamKey: StreamKey): String {
        return getId(OfflineUtils2.formatStreamKey(streamKey))
    }

    private fun getId(value: String): String {
        return OfflineUtils2.getKeyedId(value, offlineContent)
    }

    private fun handleDownloadChanged(download: Download) {
        lock.read {
            if (released) return

            // A download belongs here if its URI equals the content URI, or if it is WebVTT and
            // isSameUrl matches it to the thumbnail track URL.
            val isOwnDownload = if (download.request.uri == uri) {
                true
            } else if (download.request.mimeType == MimeType.Text.WebVtt.value) {
                val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
                thumbnailTrack != null &&
                    MainThreadExecutor.isSameUrl(thumbnailTrack.url, download.request.uri.toString())
            } else {
                false
            }

            if (!isOwnDownload) return

            updateDownload(download)
        }
    }

    private fun handleDownloadRemoved(download: Download) {
        lock.read {
            if (released) return

            val isOwnDownload = if (download.request.uri == uri) {
                true
            } else if (download.request.mimeType == MimeType.Text.WebVtt.value) {
                val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
                thumbnailTrack != null &&
                    MainThreadExecutor.isSameUrl(thumbnailTrack.url, download.request.uri.toString())
            } else {
                false
            }

            if (!isOwnDownload) return

            // Runs the same ownership test as handleDownloadChanged before dropping the task.
            removeDownload(download)
        }
    }

    /**
     * Removes the task by request id and stops the tracker once no active tasks remain.
     */
    open fun removeDownload(download: Download) {
        val id = download.request.id
        tracker.removeTask(id)
        if (!tracker.hasActiveTasks()) {
            tracker.stop()
        }
    }

    /**
     * Failed downloads report an error but add no task, while downloading, queued and removing
     * ones add a task keyed by request id.
     */
    open fun updateDownload(download: Download) {
        when (download.state) {
            Download.STATE_FAILED -> {
                // failure reason reported when the storage is full
                if (download.failureReason == 1001) {
                    notifyError(OfflineErrorCode.InsufficientStorage)
                } else {
                    notifyError(OfflineErrorCode.DownloadFailed)
                }
            }
            Download.STATE_DOWNLOADING,
            Download.STATE_QUEUED,
            Download.STATE_REMOVING -> tracker.addTask(download.request.id)
            else -> {
                // Do nothing
            }
        }
        // The tracker keeps running while any task is active, otherwise it stops and pushes one
        // last progress update.
        if (tracker.hasActiveTasks()) {
            tracker.start()
        } else {
            tracker.stop()
            tracker.updateProgress()
        }
    }

    fun notifyCompleted() {
        listener?.onCompleted()
    }

    fun notifyStopped() {
        listener?.onStopped()
    }

    /**
     * Fires only on a paused-to-resumed transition, so repeated resume signals give a single
     * callback.
     */
    fun notifyResumed() {
        if (this.paused) {
            this.paused = false
            listener?.onResumed()
        }
    }

    fun notifyPaused() {
        if (!this.paused) {
            this.paused = true
            listener?.onPaused()
        }
    }

    /**
     * Yields one WebVTT request only when both the thumbnail option and the track exist and the
     * action is Download. The request id carries the content-id prefix and the marshalled
     * OfflineContent as data, and any other case gives an empty list.
     */
    override fun getDownloadRequests(options: OfflineContentOptions): List<DownloadRequest> {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
        val selectedThumbnailOption = options.thumbnailOption
        if (selectedThumbnailOption != null && thumbnailTrack != null) {
            val data = ParcelUtil.marshall(offlineContent)
            val action = selectedThumbnailOption.action ?: return emptyList()
            if (action != OfflineOptionEntryAction.Download) {
                return emptyList()
            }
            val request = DownloadRequest.Builder(getId("thumb"), Uri.parse(thumbnailTrack.url))
                .setMimeType(MimeType.Text.WebVtt.value)
                .setData(data)
                .build()
            return listOf(request)
        }
        return emptyList()
    }

    /**
     * Works like getDownloadRequests but for the Delete action, and returns the id "thumb".
     */
    override fun getDeleteIds(options: OfflineContentOptions): List<String> {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
        val selectedThumbnailOption = options.thumbnailOption
        if (selectedThumbnailOption != null && thumbnailTrack != null) {
            val action = selectedThumbnailOption.action ?: return emptyList()
            if (action != OfflineOptionEntryAction.Delete) {
                return emptyList()
            }
            return listOf("thumb")
        }
        return emptyList()
    }
}
