package com.bitmovin.player.json

import com.google.gson.Gson

/**
 * The player's shared JSON reader and writer.
 */
internal object JsonConverter {
    val instance: Gson = Gson()
}
