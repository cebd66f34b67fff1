/*
 * Shared fields for offline option entries, plus a settable action that is checked against the
 * entry's fixed state before it is stored.
 */
package com.bitmovin.player.offline.options

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey

internal abstract class BaseOfflineOptionEntry(
    override val id: String?,
    override val bitrate: Int,
    override val mimeType: String?,
    override val codecs: String?,
    override val language: String?,
    override val streamKey: StreamKey,
    override val state: OfflineOptionEntryState
) : OfflineEntry {
    /**
     * Marked transient so serializers that honor transient fields skip the chosen action.
     */
    @Transient
    override var action: OfflineOptionEntryAction? = null
        @Throws(IllegalOperationException::class)
        set(value) {
            // Clearing the action is allowed whatever the state.
            if (value == null) {
                field = null
                return
            }

            // Only actions that are allowed for the current state may be set
            OptionActionValidator.validateAction(state, value)

            field = value
        }
}
