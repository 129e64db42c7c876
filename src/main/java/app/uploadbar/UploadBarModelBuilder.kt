/*
 * Fills an UploadBarModel in place. Colours and most texts come from the ResourceManager's remote
 * config, each with a hard-coded default, while the three lost-data texts come from the app's
 * string resources, looked up by name. Both lateinit properties must be set before populate runs,
 * or the first access throws UninitializedPropertyAccessException.
 */
package app.uploadbar

import android.content.Context
import app.resources.ResourceManager
import app.support.ColorParser

class UploadBarModelBuilder {

    /**
     * Used only by getStringResource to find string resources by name.
     */
    lateinit var appContext: Context
    lateinit var resourcesManager: ResourceManager

    /**
     * getIdentifier returns 0 when the app package has no string of that name; that case becomes
     * null so callers can fall back to a literal.
     */
    private fun getStringResource(key: String): String? {
        val id = appContext.resources.getIdentifier(key, "string", appContext.packageName)
        return if (id != 0) {
            appContext.getString(id)
        } else {
            null
        }
    }

    /**
     * A field takes the remote value only when the config is present and optString returns
     * non-null for its key; otherwise the literal after the elvis operator applies. For example,
     * with no config uploadingColor is parsed from rgb(0,121,229).
     */
    fun populate(model: UploadBarModel) {
        // Read once per call; a null remoteConfig makes every remote-backed field below take its
        // default.
        val remoteConfig = resourcesManager.getConfig().remoteConfig
        model.uploadingColor = ColorParser.parse(remoteConfig?.optString("color_ub", null) ?: "rgb(0,121,229)")
        model.borderColor = ColorParser.parse(remoteConfig?.optString("color_bb", null) ?: "rgb(155,155,155)")
        model.successBarColor = ColorParser.parse(remoteConfig?.optString("color_sb", null) ?: "rgb(18,135,61)")
        model.errorBarColor = ColorParser.parse(remoteConfig?.optString("color_eb", null) ?: "rgb(203,51,0)")
        model.uploadingHeader = remoteConfig?.optString("txt_uh", null) ?: "Sending results"
        model.uploadingTitle = remoteConfig?.optString("txt_ut", null) ?: "Upload progress:"
        model.uploadingSubtitle = remoteConfig?.optString("txt_us", null) ?: "To ensure a correct upload, please don't close nor send the app to the background."
        model.successHeader = remoteConfig?.optString("txt_sh", null) ?: "Results sent"
        model.successTitle = remoteConfig?.optString("txt_st", null) ?: "Results sent"
        model.errorHeader = remoteConfig?.optString("txt_eh", null) ?: "Sending results"
        model.errorTitle = remoteConfig?.optString("txt_et", null) ?: "Oops! There was an upload error"
        model.errorSubtitle = remoteConfig?.optString("txt_es", null) ?: "Please, retry uploading shortly or the results may be lost."
        model.errorPrimaryButton = remoteConfig?.optString("txt_epb", null) ?: "Retry"
        model.errorSecondaryButton = remoteConfig?.optString("txt_esb", null) ?: "Lose results"
        model.errorAlertTitle = remoteConfig?.optString("txt_eat", null) ?: "Are you sure you want to lose the study results?"
        model.errorAlertMessage = remoteConfig?.optString("txt_eam", null) ?: "This action cannot be reversed and the study will be marked as incomplete."
        model.errorAlertPrimaryButton = remoteConfig?.optString("txt_eapb", null) ?: "Lose results"
        model.errorAlertSecondaryButton = remoteConfig?.optString("txt_easb", null) ?: "Cancel"
        model.abortHeader = remoteConfig?.optString("txt_ah", null) ?: "Study incomplete"
        model.abortTitle = remoteConfig?.optString("txt_at", null) ?: "You have chosen to not send your results and the study has been marked as incomplete."
        model.abortPrimaryButton = remoteConfig?.optString("txt_apb", null) ?: "Ok"
        // These three texts never consult the remote config and fall back to English literals when
        // the resource is missing.
        model.lostDataHeader = getStringResource("uploadbar_lost_data_header") ?: "Results lost"
        model.lostDataTitle = getStringResource("uploadbar_lost_data_text") ?: "The upload of your last study stopped and the results were lost."
        model.lostDataButton = getStringResource("uploadbar_lost_data_button") ?: "Ok"
    }
}
