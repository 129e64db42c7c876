/*
 * Bundles an OS value and a screen resolution into one request object.
 */
package com.drarano.recorder.px.deeplink.data.models

data class PXTechInfoRequest(
        val os: OS,
        val screenResolution: ScreenResolution
)
