/*
 * Holds the id and timing fields shared by every task answer, plus a Gson adapter that rebuilds
 * answer JSON as the matching concrete answer class. The adapter first reads the whole object into
 * a JSON tree. It then checks for one key after another in a fixed order and picks a class by the
 * first one present. A new Gson instance then maps the tree onto that class.
 */
package com.drarano.recorder.px.executestudy.data

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * This is the most generic definition of some of the fields we want the type data-class to have.
 * This contains all of the common fields we need, but has no Result object.
 */
interface PXAnswerObject {
    val uuid: String
    val startTime: Long
    val endTime: Long

    /**
     * Integer division truncates the difference: startTime 1000 and endTime 3999 give 2, and an
     * endTime before startTime gives a negative value.
     */
    val durationInSeconds: Long
        get() = (endTime - startTime) / 1_000

    companion object {
        private val jsonElementAdapter = Gson().getAdapter(JsonElement::class.java)

        val typeAdapter = object : TypeAdapter<PXAnswerObject>() {
            override fun write(out: JsonWriter?, value: PXAnswerObject?) {
                // A read only type adapter!
            }

            override fun read(reader: JsonReader): PXAnswerObject {
                val jsonElement = jsonElementAdapter.read(reader)
                // Input that is not a JSON object, such as an array, makes this call throw rather
                // than fall through to a blank answer.
                val json = jsonElement.asJsonObject
                val gson = Gson()
                // The order of checks decides ties, so an object with both "choice" and "url" keys
                // becomes a SelectTaskAnswerObject.
                return when {
                    json.has("cardSort") -> {
                        gson.fromJson(jsonElement, CardSortTaskAnswerObject::class.java)
                    }
                    json.has("ratingScale") -> {
                        gson.fromJson(jsonElement, RatingScaleTaskAnswerObject::class.java)
                    }
                    json.has("matrix") -> {
                        gson.fromJson(jsonElement, MatrixTaskAnswerObject::class.java)
                    }
                    json.has("choice") -> {
                        gson.fromJson(jsonElement, SelectTaskAnswerObject::class.java)
                    }
                    json.has("written") -> {
                        gson.fromJson(jsonElement, WrittenTaskAnswerObject::class.java)
                    }
                    json.has("url") -> {
                        gson.fromJson(jsonElement, UrlTaskAnswerObject::class.java)
                    }
                    json.has("nps") -> {
                        gson.fromJson(jsonElement, NPSTaskAnswerObject::class.java)
                    }
                    else -> {
                        // An object with none of the keys above is read as a
                        // BlankTaskAnswerObject.
                        gson.fromJson(jsonElement, BlankTaskAnswerObject::class.java)
                    }
                }
            }
        }
    }

}
