/*
 * Source warning codes, from codec, thumbnail, subtitle and metadata problems to DRM security
 * levels; each constant's number is its DeficiencyCode value.
 */
package com.bitmovin.player.api.deficiency

/**
 * Source warnings, numbered from 2000.
 */
enum class SourceWarningCode(override val value: Int) : WarningCode {
    UnsupportedCodecOrFormat(2000),
    ThumbnailLoadingFailed(2001),
    ThumbnailParsingFailed(2002),
    SubtitleLoadingFailed(2003),
    SubtitleParsingFailed(2004),
    MetadataParsingFailed(2005),
    DrmSecurityLevelEnforcementFailed(2006),
}
