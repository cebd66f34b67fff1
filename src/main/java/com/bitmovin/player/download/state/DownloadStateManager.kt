/*
 * Keeps a download's state, completed task count and completed task weight in memory, with each
 * one backed by its own file store. All three values are read from their files at construction.
 * Each change is written straight back to its file. Write failures are printed and swallowed, so
 * memory and file can disagree until the next successful write.
 */
package com.bitmovin.player.download.state

import android.util.Log
import com.bitmovin.player.offline.state.DownloadState
import com.bitmovin.player.offline.state.DownloadStateStore
import com.bitmovin.player.offline.state.IntValueStore
import java.io.File
import java.io.IOException

internal class DownloadStateManager(
  completedTasksFile: File,
  completedTaskWeightFile: File,
  offlineStateFile: File
) {
  private val stateStore = DownloadStateStore(offlineStateFile)
  private val completedTaskStore = IntValueStore(completedTasksFile)
  private val completedTaskWeightStore = IntValueStore(completedTaskWeightFile)

  /**
   * Nullable because the store may hold no state; it stays null until setState is called.
   */
  private var state: DownloadState? = stateStore.readState()
  private var completedTaskCount = completedTaskStore.readValue()
  private var completedTaskWeight = completedTaskWeightStore.readValue()

  val currentState: DownloadState?
    get() = state

  fun getCompletedTaskCount(): Int {
    return completedTaskCount
  }

  fun getCompletedTaskWeight(): Int {
    return completedTaskWeight
  }

  // Deletes the stored files and reads the values from the stores again
  fun reload() {
    // The files are deleted before the reads, so the fields below take whatever the stores return
    // once the files are gone, not the old persisted values.
    stateStore.deleteFile()
    completedTaskStore.deleteFile()
    completedTaskWeightStore.deleteFile()

    state = stateStore.readState()
    completedTaskCount = completedTaskStore.readValue()
    completedTaskWeight = completedTaskWeightStore.readValue()
  }

  fun setState(state: DownloadState) {
    // Memory is updated before the write, so a failed write still leaves the new state visible
    // through currentState.
    this.state = state
    try {
      stateStore.writeState(state)
    } catch (e: IOException) {
      Log.d("Bitmovin", "Could not store download manager state")
      e.printStackTrace()
    }
  }

  fun incrementCompletedTaskCount() {
    // Locking on the store makes the increment and its write run as one step, so concurrent
    // increments are not lost.
    synchronized(completedTaskStore) {
      completedTaskCount++
      saveCompletedTaskCount()
    }
  }

  fun addCompletedTaskWeight(weight: Int) {
    synchronized(completedTaskWeightStore) {
      // Adds the given weight, including zero or negative values, unchecked under the weight
      // store's lock.
      completedTaskWeight += weight
      saveCompletedTaskWeight()
    }
  }

  private fun saveCompletedTaskCount() {
    try {
      completedTaskStore.writeValue(completedTaskCount)
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }

  private fun saveCompletedTaskWeight() {
    try {
      completedTaskWeightStore.writeValue(completedTaskWeight)
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }
}
