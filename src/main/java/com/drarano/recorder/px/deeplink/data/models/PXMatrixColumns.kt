package com.drarano.recorder.px.deeplink.data.models

/**
 * PXMatrixTask contains the response for matrix component
 *
 * @property uuid the id from the matrix component
 * @property value the value of the selected option
 * @property name label for the matrix column
 */
data class PXMatrixColumns(
    val uuid: String,
    val value: String,
    val name: String
)
