/*
 * Moshi adapter that converts between a JSON object read as Map<String, Any> and PropsMap by
 * copying its entries in each direction.
 */
package com.deque.axe.android.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.layout.PropsMap

class AxePropsAdapter {
    @FromJson
    fun fromJson(axeProps: Map<String, Any>): PropsMap =
        PropsMap().apply { putAll(axeProps) }

    @ToJson
    fun toJson(axeProps: PropsMap): Map<String, Any> =
        axeProps.toMap()
}
