/*
 * Declares how error and warning codes are turned into events. The report methods take a code,
 * plus data for errors, and replacement strings, while the emit methods take an event that is
 * already built. getDeficiencyMessage gives a code's text with the replacements filled in.
 */
package com.bitmovin.player.config

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.WarningCode
import com.bitmovin.player.api.deficiency.WarningEvent

/**
 * Turns error and warning codes into events. [replacements] fill the {{0}}, {{1}}, ...
 * placeholders of the code's message.
 */
internal interface DeficiencyService {
    fun getDeficiencyMessage(deficiencyCode: DeficiencyCode, vararg replacements: String): String

    fun reportError(errorCode: ErrorCode, data: Any?, vararg replacements: String)

    fun emitErrorEvent(errorEvent: ErrorEvent)

    fun reportWarning(warningCode: WarningCode, vararg replacements: String)

    fun emitWarningEvent(warningEvent: WarningEvent)
}
