package style

import app.support.ColorParser
import org.json.JSONObject

/**
 * Reads colours from a style JSON: "r,g,b" (or "#rrggbb") strings, with a default when the key is
 * absent or unreadable.
 */
object JsonStyleReader {
    fun readColor(style: JSONObject, key: String, defaultColor: Int): Int =
        style.optString(key).takeIf { it.isNotEmpty() && ColorParser.parse(it) != 0 }?.let { ColorParser.parse(it) } ?: defaultColor

    fun readRgbColor(style: JSONObject, key: String, defaultRgb: String): Int =
        readColor(style, key, ColorParser.parse(defaultRgb))
}
