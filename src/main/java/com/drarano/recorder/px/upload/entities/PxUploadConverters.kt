/*
 * Converts a PXAnswersBody to a JSON string and back with Gson, creating a new Gson instance on
 * each call.
 */
package com.drarano.recorder.px.upload.entities

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.drarano.recorder.px.executestudy.data.PXAnswerObject
import com.drarano.recorder.px.executestudy.data.PXAnswersBody

class PxUploadConverters {

    /**
     * Serialization uses a default Gson, with no custom adapter registered.
     */
    fun toJson2(pxAnswers: PXAnswersBody): String {
        return Gson().toJson(pxAnswers)
    }

    fun toAnswersBody(pxAnswersString: String): PXAnswersBody {
        // Registering PXAnswerObject.typeAdapter makes Gson parse every answer object through that
        // adapter.
        val gson: Gson = GsonBuilder().registerTypeAdapter(
                PXAnswerObject::class.java,
                PXAnswerObject.typeAdapter
            ).create()
        // The TypeToken passes the full PXAnswersBody type to Gson.
        return gson.fromJson(
            pxAnswersString,
            object : TypeToken<PXAnswersBody>() {}.type
        )
    }
}
