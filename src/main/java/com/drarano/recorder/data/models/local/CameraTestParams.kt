package com.drarano.recorder.data.models.local

/**
 * Data-class equality and copy cover enabled, isDorvaRix and videoFileName together.
 */
data class CameraTestParams(
    val enabled: Boolean,
    val isDorvaRix: Boolean,
    val videoFileName: String
)
