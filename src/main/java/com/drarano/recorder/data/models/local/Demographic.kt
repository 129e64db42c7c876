/*
 * Describes one demographic question with its allowed and chosen answers, and turns it into a
 * Characteristic tagged with the TESTER parent node type.
 */
package com.drarano.recorder.data.models.local

import com.drarano.recorder.data.models.Characteristic
import com.drarano.recorder.data.models.CharacteristicType
import com.drarano.recorder.data.models.PanelParentNodeType

data class Demographic(
    val id: String,
    val questionText: String,
    val type: String,
    val position: Int,
    val allowableValues: List<String>?,
    val maySpecifyOption: String? = null,
    val values: List<String>?,
    val editable: Boolean,
    var hidden: Boolean
)
{
    fun toCharacteristic(): Characteristic
    {
        // valueOf throws IllegalArgumentException unless type exactly matches a CharacteristicType
        // constant name; the chosen values are not carried over.
        return Characteristic(
            id,
            questionText,
            true,
            hidden,
            position,
            PanelParentNodeType.TESTER,
            CharacteristicType.valueOf(type),
            allowableValues,
            null,
            maySpecifyOption
        )
    }
}
