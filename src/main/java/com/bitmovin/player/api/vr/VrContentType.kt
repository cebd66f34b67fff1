package com.bitmovin.player.api.vr

/**
 * What kind of 360° content a source is.
 */
enum class VrContentType {
    None,
}
