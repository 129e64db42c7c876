/*
 * Holds the operating-system name and version reported in device information.
 */
package com.drarano.recorder.common.analytics.datamodels

data class PXAnalyticsOSInfo(
    val name: String,
    val version: String
)
