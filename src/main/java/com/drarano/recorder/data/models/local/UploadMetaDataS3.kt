/*
 * Pairs a callback URL with a session id.
 */
package com.drarano.recorder.data.models.local

import java.net.URL

data class UploadMetaDataS3 (
    val callBackUrl: URL,
    val sessionId: String
)
