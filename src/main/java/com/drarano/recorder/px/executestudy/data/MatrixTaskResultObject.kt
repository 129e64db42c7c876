/*
 * Matrix result wrapping a list of MatrixRowsResultObject entries, one per row.
 */
package com.drarano.recorder.px.executestudy.data

data class MatrixTaskResultObject(
    val rows: List<MatrixRowsResultObject>,
)
