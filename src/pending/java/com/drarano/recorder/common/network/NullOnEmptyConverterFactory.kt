package com.drarano.recorder.common.network

import Gf.f_2
import Gf.t_2
import java.lang.reflect.Type
import qf.E_2

class NullOnEmptyConverterFactory : f_2.a_2() {
    override fun d(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: t_2
    ): f_2<E_2, *> {
        // The wrapped converter is looked up once per type and reused for every body.
        val converter =
            retrofit.f<Any?>(this, type, annotations)
        return f_2<E_2, Any?> { body -> convertNullable(converter, body) }
    }

    // An empty body converts to null instead of reaching the next converter
    private fun convertNullable(converter: f_2<E_2, Any?>, e: E_2): Any? {
        return if (e.m() == 0L) null else converter.convert(e)
    }
}
