/*
 * Bundles app, language and operating-system details carried by every analytics event.
 */
package com.drarano.recorder.common.analytics.datamodels

data class PXAnalyticsDeviceInfo(
    val app: PXAnalyticsAppInfo,
    val language: String,
    val os: PXAnalyticsOSInfo
)
