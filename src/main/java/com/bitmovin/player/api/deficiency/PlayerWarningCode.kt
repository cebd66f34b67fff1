package com.bitmovin.player.api.deficiency

/**
 * Player warnings, numbered from 1000 (warning values must not repeat across the warning enums).
 */
enum class PlayerWarningCode(override val value: Int) : WarningCode {
    General(1000),
}
