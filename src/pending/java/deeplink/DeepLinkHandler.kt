package deeplink

import android.app.Activity
import android.content.Intent
import com.zalviria.uz_survey_app.StartActivityFromDeepLink

/**
 * Hands a deep link that reached the study overlay to the study browser's start activity.
 */
class DeepLinkHandler {

    fun handle(activity: Activity) {
        activity.startActivity(Intent(activity, StartActivityFromDeepLink::class.java).setData(activity.intent.data))
    }
}
