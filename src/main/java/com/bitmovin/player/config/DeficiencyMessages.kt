/*
 * Maps player, source and offline deficiency codes to Android string resources and turns them into
 * user-facing messages. resolveMessage chooses the error or warning table from the code's type and
 * looks up the resource id by the code's value. It then hands that id to formatMessage, which
 * loads the localized string from the Context and fills numbered placeholders with the caller's
 * replacements.
 */
package com.bitmovin.player.config

import android.content.Context

import com.bitmovin.player.R
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode

/**
 * Provides the appropriate localized message for various deficiency codes.
 */
internal object DeficiencyMessages {
    /**
     * Keyed by each code's value rather than the code object, so any code carrying the same value
     * resolves to the same string; codes missing here yield an empty message.
     */
    private val errorMessageResIds = mapOf(
        PlayerErrorCode.General.value to R.string.player_general_error,
        PlayerErrorCode.LicenseKeyNotFound.value to R.string.license_key_not_found,
        PlayerErrorCode.LicenseAuthenticationFailed.value to R.string.license_authentication_failed,

        SourceErrorCode.General.value to R.string.source_general_error,
        SourceErrorCode.DrmGeneral.value to R.string.drm_general,
        SourceErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
        SourceErrorCode.DrmRequestFailed.value to R.string.drm_request_failed,
        SourceErrorCode.DrmKeyExpired.value to R.string.drm_key_expired,

        OfflineErrorCode.General.value to R.string.offline_general_error,
        OfflineErrorCode.DownloadFailed.value to R.string.offline_download_failed,
        OfflineErrorCode.InsufficientStorage.value to R.string.offline_insufficient_storage,
        OfflineErrorCode.FileAccessDenied.value to R.string.file_access_denied,
        OfflineErrorCode.FolderLocked.value to R.string.folder_locked,
        OfflineErrorCode.DeadLock.value to R.string.dead_lock,
        OfflineErrorCode.NoOptionsAvailable.value to R.string.no_options_available,
    )

    private val warningMessageResIds = mapOf(
        PlayerWarningCode.General.value to R.string.player_general_warning,
        
        SourceWarningCode.UnsupportedCodecOrFormat.value to R.string.unsupported_codec_or_format,
        SourceWarningCode.ThumbnailLoadingFailed.value to R.string.thumbnail_loading_failed,
        SourceWarningCode.ThumbnailParsingFailed.value to R.string.thumbnail_parsing_failed,
        SourceWarningCode.SubtitleLoadingFailed.value to R.string.subtitle_parsing_failed,
        SourceWarningCode.SubtitleParsingFailed.value to R.string.subtitle_parsing_failed,
        SourceWarningCode.MetadataParsingFailed.value to R.string.metadata_parsing_failed,
        SourceWarningCode.DrmSecurityLevelEnforcementFailed.value to R.string.drm_security_level_enforcement_failed,

        OfflineWarningCode.General.value to R.string.offline_general_warning,
    )

    /**
     * Replacements are positional: the first fills {{0}}, the second fills {{1}}, and so on.
     */
    fun resolveMessage(
        context: Context,
        deficiencyCode: DeficiencyCode,
        vararg replacements: String
    ): String {
        // ErrorCode is tested before WarningCode, so a code implementing both resolves from the
        // error table; any other DeficiencyCode gets null.
        val messageId = when (deficiencyCode) {
            is ErrorCode -> errorMessageResIds[deficiencyCode.value]
            is WarningCode -> warningMessageResIds[deficiencyCode.value]
            else -> null
        }

        // Unmapped or unknown codes produce an empty string instead of throwing, so callers always
        // receive a String.
        if (messageId == null) {
            return ""
        }

        return formatMessage(context, messageId, replacements.toList())
    }

    private fun formatMessage(
        context: Context,
        resourceId: Int,
        replacements: List<String>
    ): String {
        // For "Load of {{0}} failed ({{1}})" with ["a.mp4", "404"], the loop yields "Load of a.mp4
        // failed (404)". Placeholders without a matching replacement stay as literal text and
        // extra replacements are ignored. Because substitution runs in index order, a replacement
        // that contains a later placeholder such as {{1}} is substituted too.
        var message = context.getString(resourceId)

        // Placeholders in the message are written as {{index}}
        replacements.forEachIndexed { index, replacement ->
            message = message.replace("{{$index}}", replacement)
        }

        return message
    }
}
