/*
 * Moshi adapter that reads an AxeColor from a JSON string and writes it back as hex.
 */
package com.deque.axe.android.moshi

import color.AxeColor
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AxeColorAdapter {
    @FromJson
    fun fromJson(string: String): AxeColor = AxeColor(string)

    @ToJson
    fun toJson(axeColor: AxeColor): String = axeColor.toHex()
}
