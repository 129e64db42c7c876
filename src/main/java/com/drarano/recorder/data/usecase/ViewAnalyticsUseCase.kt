/*
 * Sends fixed analytics events for screens and permission outcomes, one event name per method,
 * with no properties and no state. Calls can therefore happen in any order and any number of
 * times, and each call logs one event.
 */
package com.drarano.recorder.data.usecase

import com.drarano.recorder.common.analytics.SumoLogicEventLogger

class ViewAnalyticsUseCase(
    private val utAnalytics: SumoLogicEventLogger,
) {

    fun logAreYouReadyViewed() {
        utAnalytics.trackSimpleEvent("Are You Ready View")
    }

    fun logCanceledOverlayPermission() {
        utAnalytics.trackSimpleEvent("Canceled draw over other apps permissions")
    }

    fun logPreFlightViewed() {
        utAnalytics.trackSimpleEvent("Pre Flight View")
    }

    fun logMicCheckPassed() {
        utAnalytics.trackSimpleEvent("Mic Check Test Pass")
    }

    fun logRequirementsViewed() {
        utAnalytics.trackSimpleEvent("Requirements View")
    }

    fun logQuickTestSetup() {
        utAnalytics.trackSimpleEvent("Quick Test Setup")
    }

    /**
     * This event name differs from logCanceledOverlayPermission's, so a missing overlay permission
     * and a canceled one are counted separately.
     */
    fun logMissingOverlayPermission() {
        utAnalytics.trackSimpleEvent("Missing draw over other apps permissions")
    }

    fun logTapOverlaySettings() {
        utAnalytics.trackSimpleEvent("Tap draw over other apps permission setting")
    }

    fun logSwitchingTaskViewed() {
        utAnalytics.trackSimpleEvent("Switching Task View")
    }
}
