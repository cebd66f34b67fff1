/*
 * Converts Thumbnail objects to and from a Gson JSON object, storing width and height under the
 * short keys w and h and the uri as a url string. Deserialize reads the same keys that serialize
 * writes, so both must change together for a round trip to work.
 */
package com.bitmovin.player.json

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ThumbnailAdapter : JsonSerializer<Thumbnail>, JsonDeserializer<Thumbnail> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Thumbnail {
        // This throws unless the element is a JSON object. A missing start, end, url or text key
        // fails instead of taking a default.
        val obj = json.asJsonObject
        return Thumbnail(
            start = obj["start"].asDouble,
            end = obj["end"].asDouble,
            x = obj.getInt("x"),
            y = obj.getInt("y"),
            width = obj.getInt("w"),
            height = obj.getInt("h"),
            uri = Uri.parse(obj["url"].asString),
            text = obj["text"].asString,
        )
    }

    override fun serialize(src: Thumbnail, typeOfSrc: Type, context: JsonSerializationContext): JsonObject {
        val obj = JsonObject()
        obj.addProperty("start", src.start)
        obj.addProperty("end", src.end)
        // The uri is stored in its string form and read back through Uri.parse.
        obj.addProperty("url", src.uri.toString())
        obj.addProperty("text", src.text)
        obj.addInt("x", src.x)
        obj.addInt("y", src.y)
        obj.addInt("w", src.width)
        obj.addInt("h", src.height)
        return obj
    }
}
