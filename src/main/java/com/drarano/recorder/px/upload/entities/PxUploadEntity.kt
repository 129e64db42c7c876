/*
 * Pairs a string id with the answers body it carries.
 */
package com.drarano.recorder.px.upload.entities

import com.drarano.recorder.px.executestudy.data.PXAnswersBody

data class PxUploadEntity(
    val id: String,
    val payload: PXAnswersBody
)
