/*
 * NPS result that holds a single option uuid and no other data.
 */
package com.drarano.recorder.px.executestudy.data

data class NPSTaskResultObject(
    val optionUuid: String
)
