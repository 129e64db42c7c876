/*
 * Retrofit converter factory that returns null for empty response bodies and passes all other
 * bodies to the converter registered after it.
 */
package com.drarano.recorder.common.network

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class NullOnEmptyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // nextResponseBodyConverter skips this factory, so it must be registered before the real
        // converter.
        val converter =
            retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)
        return Converter<ResponseBody, Any?> { body -> convertNullable(converter, body) }
    }

    // An empty body converts to null instead of reaching the next converter
    private fun convertNullable(converter: Converter<ResponseBody, Any?>, body: ResponseBody): Any? {
        // An unknown length of -1 still goes to the next converter.
        return if (body.contentLength() == 0L) null else converter.convert(body)
    }
}
