package json

import org.json.JSONObject

/**
 * Null-returning reads of the state machine's response JSON: a missing key, JSON null or a value
 * of another type gives null.
 */
object JsonUtils {

    @JvmStatic
    fun getObject(json: JSONObject, key: String): JSONObject? = json.optJSONObject(key)

    @JvmStatic
    fun getString(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.opt(key) as? String

    /** The string at key, or null when it is absent or JSON null. */
    @JvmStatic
    fun getStringOrNull(json: JSONObject, key: String): String? = getString(json, key)
}
