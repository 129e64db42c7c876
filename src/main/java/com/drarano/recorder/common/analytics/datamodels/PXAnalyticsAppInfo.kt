/*
 * Holds the app name reported inside an analytics event's device information.
 */
package com.drarano.recorder.common.analytics.datamodels

data class PXAnalyticsAppInfo(
    val name: String
)
