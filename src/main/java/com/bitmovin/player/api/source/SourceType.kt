package com.bitmovin.player.api.source

/**
 * The streaming format of a source.
 */
enum class SourceType {
    Hls,
    Dash,
    Progressive,
}
