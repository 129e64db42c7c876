/*
 * Builds the texts, colours and install URL for an app-install onboarding step from an optional
 * JSON config, starting from built-in defaults. Only values found under the "android" object
 * replace defaults, and each property has a private setter, so the values are fixed once the
 * constructor returns.
 */
package survey.appinstall

import json.JsonUtils as JsonHelper
import org.json.JSONObject

class InstallAppConfig(json: JSONObject?) {
    var infoTitle = "Great!"
        private set
    var infoPrimaryText = "Only a few more steps"
        private set
    var permissionTitle = "App install"
        private set
    var permissionPrimaryText = "Please install the test app on your device, and come back after"
        private set
    var permissionSecondaryText = "You’ll be providing feedback for this app. Please return here once installed."
        private set
    var installButtonText = "Install App"
        private set
    var validationPrimaryText = "Have you installed the Northwind app?"
        private set
    var validationSecondaryText = "You’ll be providing feedback about the Northwind app. Please make sure you have it installed on your device."
        private set
    var continueButtonText = "Yes, continue"
        private set
    var notYetButtonText = "Not yet"
        private set
    var titleColor = -0xbbbbbc
        private set
    var primaryTextColor = -0xbbbbbc
        private set
    var secondaryTextColor = -0x777778
        private set
    /**
     * The only property without a default; the step opens this URL with an ACTION_VIEW intent.
     */
    var installAppUrl: String? = null
        private set

    init {
        // A null config keeps every default, so installAppUrl stays null and start() skips the
        // step.
        // Checked first because getJSONObject throws when the key is missing or is not an object.
        if (json != null && json.optJSONObject("android") != null) {
            val androidJson: JSONObject = json.getJSONObject("android")
            val url = JsonHelper.getStringOrNull(androidJson, "install_app_url")
            // A literal string "null" counts as absent, so {"install_app_url": "null"} leaves
            // installAppUrl null, while any other string is kept as given.
            installAppUrl = if (url != null && url == "null") null else url

            // Each text group, and each key within it, is optional: optString falls back to the
            // current default, so a group holding only "title" changes just the title.
            androidJson.optJSONObject("info_texts")?.let {
                infoTitle = it.optString("title", infoTitle)
                infoPrimaryText = it.optString("primary_text", infoPrimaryText)
            }

            androidJson.optJSONObject("permission_texts")?.let {
                permissionTitle = it.optString("title", permissionTitle)
                // Primary text in this group and in the validation group is read from the key
                // "primary_texts", whereas the info group uses "primary_text".
                permissionPrimaryText = it.optString("primary_texts", permissionPrimaryText)
                permissionSecondaryText = it.optString("secondary_text", permissionSecondaryText)
                installButtonText = it.optString("primary_button", installButtonText)
            }

            androidJson.optJSONObject("validation_texts")?.let {
                validationPrimaryText = it.optString("primary_texts", validationPrimaryText)
                validationSecondaryText = it.optString("secondary_text", validationSecondaryText)
                continueButtonText = it.optString("primary_button", continueButtonText)
                notYetButtonText = it.optString("secondary_button", notYetButtonText)
            }
        }
    }
}
