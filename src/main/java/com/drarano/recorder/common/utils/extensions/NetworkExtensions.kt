package com.drarano.recorder.common.utils.extensions

import com.google.gson.Gson

/**
 * Any parse failure returns null, and Gson also returns null for empty input.
 */
inline fun <reified T> String.parseToObject(): T? {
    return try {
        Gson().fromJson(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * This round-trips through JSON to convert between shapes, e.g. a map into T. Fields that T lacks
 * are dropped.
 */
inline fun <reified T> Any.parseToObject(): T? {
    return try {
        // Convert the object to JSON
        val jsonString = Gson().toJson(this)

        // Convert the JSON string to an object of type T
        Gson().fromJson(jsonString, T::class.java)
    } catch (e: Exception) {
        null
    }
}
