/*
 * Matrix row result: a row uuid that may be null, plus column uuids.
 */
package com.drarano.recorder.px.executestudy.data

data class MatrixRowsResultObject(
    val rowUuid: String?,
    val columnUuids: List<String>
)
