/*
 * Thrown when a required attribute is absent, naming it in the message.
 */
package com.bitmovin.player.hls.playlist

internal data class MissingAttributeException(val attribute: String) :
    IllegalStateException("Missing required attribute $attribute")
