package com.drarano.recorder.common.analytics.datamodels

// Wraps the `data` object.
data class PXAnalyticsEventData(
    val data: PXAnalyticsEvent
)
