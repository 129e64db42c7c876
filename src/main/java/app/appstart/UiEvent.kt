package app.appstart

import android.content.Intent
import android.os.Parcelable
import com.drarano.recorder.data.models.MissingCharacteristics
import com.drarano.recorder.data.models.MobileIntercept
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * One-time events a view model hands its screen (wrapped in a OnceSupplier): messages, navigation
 * and dialogs.
 */
sealed class UiEvent {
    class Text(val text: String? = null) : UiEvent()
    class AppUpdate(val appUpdateInfo: AppUpdateInfo) : UiEvent()
    class Contract(val contractName: String) : UiEvent()
    class MobileInterceptEvent(val mobileIntercept: MobileIntercept) : UiEvent()
    class StartIntent(val intent: Intent) : UiEvent()
    class MissingCharacteristicsInfo(val missingCharacteristicsInfo: MissingCharacteristics) : UiEvent()
    class MissingCharacteristicsList(val belneTorData: List<Parcelable>) : UiEvent()
    class ShowPanel(val panelId: String, val panelName: String) : UiEvent()
    class OpenUrl(val url: String) : UiEvent()
    class Progress(val link: Int) : UiEvent()
    class Idle : UiEvent()
    class Empty : UiEvent()
    class Loading : UiEvent()
    class Unknown : UiEvent()
    class Success : UiEvent()
    class Failure : UiEvent()
    class Cancelled : UiEvent()
}
