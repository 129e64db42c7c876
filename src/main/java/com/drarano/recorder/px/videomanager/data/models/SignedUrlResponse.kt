/*
 * Holds the signed-URL reply, whose description field UploadWorker uses as the upload URL.
 */
package com.drarano.recorder.px.videomanager.data.models

data class SignedUrlResponse(
    val description: String,
)
