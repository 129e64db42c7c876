/*
 * Lists feature flags with their default values and optional remote keys; a flag without a key is
 * resolved only from a stored local override or its default.
 */
package com.drarano.recorder.data.usecase

enum class FeatureFlag(
        val defaultValue: Boolean,
        var launchDarklyKey: String? = null,
        var ordersKey: String? = null
) {
    APP_AUDIO_RECORD(false),
    NEW_PRE_SESSION_CHANGES(false),
    PROD_MIGRATION_DEBUG_HEADER(false),
    /**
     * Only this flag, ANDROID_HIDE_SURVEYS and SHOW_UTZ_REPORT_A_PROBLEM set a LaunchDarkly key,
     * so `isEnabledLocally` throws for these three.
     */
    LOGOUT_USER_AND_SHOW_STATUS_PAGE(false, launchDarklyKey = "logout-users-and-show-status-page"),
    DISABLE_LOGOUT_USER_AND_SHOW_STATUS_PAGE_FEATURE(false),
    SHOW_SURVEY_UI_CHANGES(false),
    ANDROID_HIDE_SURVEYS(true, launchDarklyKey = "android-hide-surveys"),
    ENABLE_PX_AUDIO_RECORDING(false),
    ENABLE_PX_CAMERA_RECORDING(false),
    SHOW_UTZ_REPORT_A_PROBLEM(true, launchDarklyKey = "android-utz-report-a-problem"),
}
