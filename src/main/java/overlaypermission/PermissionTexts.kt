/*
 * Holds the overlay-permission screen strings and colours, starting from built-in defaults. The
 * constructor overrides the four strings from json.android.permission_texts when that object
 * exists. A null json or a missing object keeps every default, and each missing key keeps its own
 * default. The two colours are never read from json.
 */
package overlaypermission

import android.graphics.Color
import org.json.JSONObject

class PermissionTexts(json: JSONObject?) {

    var title: String = "Display Apps"
        private set
    var primaryText: String = "To receive task instructions, please turn on “allow display over other apps” in settings"
        private set
    var secondaryText: String = "We’ll send you task instructions through notifications if you leave the app.\n\nNotifications will be deactivated once the study is over."
        private set
    var primaryButton: String = "Continue"
        private set
    var primaryTextColor: Int = Color.DKGRAY
        private set
    var secondaryTextColor: Int = Color.GRAY
        private set

    init {
        json?.optJSONObject("android")
            ?.optJSONObject("permission_texts")
            ?.let { t ->
                title = t.optString("title", title)
                primaryText = t.optString("primary_text", primaryText)
                secondaryText = t.optString("secondary_text", secondaryText)
                primaryButton = t.optString("primary_button", primaryButton)
            }
    }
}
