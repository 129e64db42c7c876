package com.drarano.recorder.px.deeplink.data.models

/**
 * PXMatrixTask contains the response for matrix component
 *
 * @property uuid the id from the matrix component
 * @property name label for the matrix row
 */
data class PXMatrixRows(
    val uuid: String,
    val name: String
)
