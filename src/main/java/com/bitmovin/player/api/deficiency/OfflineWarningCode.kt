package com.bitmovin.player.api.deficiency

/**
 * Offline download warnings, numbered from 3000.
 */
enum class OfflineWarningCode(override val value: Int) : WarningCode {
    General(3000),
}
