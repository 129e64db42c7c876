/*
 * Reports the camera permission state, reads several device settings, and builds Intents that open
 * system settings screens. Most checks also send an analytics event. The camera state first asks
 * the system whether the permission is granted. If it is not, a first-request flag kept in the
 * encrypted preferences separates a never-asked permission from a refused one.
 */
package com.drarano.recorder.data.usecase

import androidx.core.content.ContextCompat
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import timber.log.Timber

class DeviceSettingsUseCase(
    private val context: Context,
    private val utAnalytics: SumoLogicEventLogger,
    private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper,
) {

    enum class CameraPermissionState {
        NOT_GRANTED,
        GRANTED,
        DENIED
    }

    private fun isFirstCameraRequest(): Boolean {
        return encryptedSharedPreferencesWrapper.isFirstTimeCamPermission()
    }

    /**
     * Writes through the same preferences wrapper whose first-request flag
     * getCameraPermissionState reads.
     */
    fun clearPermissionPrefs() {
        encryptedSharedPreferencesWrapper.markCamPermissionShown()
    }

    /**
     * A granted permission always wins, whatever the stored flag says. Otherwise a flag reporting
     * a first request gives NOT_GRANTED, and any other flag value gives DENIED.
     */
    fun getCameraPermissionState(): CameraPermissionState {
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraPermissionState.GRANTED
        } else if (isFirstCameraRequest()) {
            CameraPermissionState.NOT_GRANTED
        } else {
            CameraPermissionState.DENIED
        }
    }

    /**
     * Only builds the Intent, and the caller must start it. The event is logged even if the Intent
     * is never launched.
     */
    fun openAboutPhoneSettings(): Intent {
        utAnalytics.trackSimpleEvent("Open about phone")
        return Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)
    }

    fun openDeveloperOptions(): Intent {
        utAnalytics.trackSimpleEvent("Open developer options")
        return Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
    }

    /**
     * True for both NOT_GRANTED and DENIED.
     */
    fun isCameraNotGranted(): Boolean {
        return getCameraPermissionState() != CameraPermissionState.GRANTED
    }

    /**
     * Every call sends one of two analytics events, so polling this adds an event each time.
     */
    fun isDeveloperOptionsEnabled(): Boolean {
        val res = context.contentResolver
        // Defaults to 0 when the setting is absent, and only a stored 1 counts as enabled.
        val status = Settings.Secure.getInt(
            res,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            0
        ) == 1

        Timber.i("DevOptions = %s", if (status) "enabled" else "disabled")

        if (!status) {
            utAnalytics.trackSimpleEvent("Developer options disabled")
        } else {
            utAnalytics.trackSimpleEvent("Developer options enabled")
        }

        return status
    }

    /**
     * The event is sent on every check, before the result is known.
     */
    fun canDrawOverOtherApps(): Boolean {
        utAnalytics.trackSimpleEvent("Draw over other apps permission dialog open")
        return Settings.canDrawOverlays(context)
    }

    fun isShowTouchesEnabled(): Boolean {
        val res = context.contentResolver
        // Uses the same rule as developer options: a missing value reads as 0, and only 1 means
        // enabled.
        val status = Settings.System.getInt(
            res,
            "show_touches",
            0
        ) == 1

        if (status) {
            utAnalytics.trackSimpleEvent("Show touches enabled")
        } else {
            utAnalytics.trackSimpleEvent("Show touches disabled")
        }

        return status
    }
}
