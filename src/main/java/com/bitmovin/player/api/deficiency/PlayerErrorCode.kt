package com.bitmovin.player.api.deficiency

/**
 * Player errors, numbered from 1000 (error values must not repeat across the error enums).
 */
enum class PlayerErrorCode(override val value: Int) : ErrorCode {
    General(1000),
    LicenseKeyNotFound(1001),
    LicenseAuthenticationFailed(1002),
}
