package com.drarano.recorder.px.deeplink.data.models

/**
 * PXMatrixTask the selected item response for a matrix component
 *
 * @property rowUuid the uuid from the matrix row
 * @property columnUuid the uuid from the matrix column
 * @property value the value of the selected option
 */
data class PXMatrixSelectedItem(
    val rowUuid: String?,
    val columnUuid: String?,
    val value: Float?
)
