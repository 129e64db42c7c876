/*
 * Asks Google Play whether a newer version of the app can be installed and reports the answer
 * through a callback. Each check creates a fresh update manager, and the answer arrives later
 * through listeners on the returned task. Exceptions thrown while requesting that task are caught
 * at once instead. Every failure path reports false with null info and sends the exception message
 * to analytics.
 */
package appupdate

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.UpdateAvailability
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.logging.Logger

class AppUpdateChecker(
    private val context: Context,
    private val analytics: SumoLogicEventLogger
) {

    /**
     * Info is passed only when an update is available; otherwise it is null.
     */
    fun interface AppUpdateCallback {
        fun onResult(updateAvailable: Boolean, info: AppUpdateInfo?)
    }

    /**
     * A null callback is allowed; the check still runs and any failures are still logged.
     */
    fun checkForUpdate(callback: AppUpdateCallback?) {
        Logger.log("Checking for app update")
        val appUpdateManager = AppUpdateManagerFactory.create(context)

        try {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // A null info, or any status other than UPDATE_AVAILABLE, is reported as no update.
            appUpdateInfoTask.addOnSuccessListener { info: AppUpdateInfo? ->
                if (info != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    Logger.log("App update available")
                    callback?.onResult(true, info)
                } else {
                    Logger.log("No app update available")
                    callback?.onResult(false, null)
                }
            }
            appUpdateInfoTask.addOnFailureListener { e: Exception ->
                callback?.onResult(false, null)
                e.printStackTrace()
                analytics.logFormattedEvent("PlayStoreCore: App Update Exception " + e.message)
            }
        } catch (e: InstallException) {
            callback?.onResult(false, null)
            e.printStackTrace()
            analytics.logFormattedEvent("PlayStoreCore: Install Exception " + e.message)
        } catch (e: Exception) {
            callback?.onResult(false, null)
            e.printStackTrace()
            analytics.logFormattedEvent("PlayStoreCore: Exception " + e.message)
        }
    }
}
