package app.injection8

import config.FloatingBarModel

/**
 * The floating bar's model plus the texts of its confirmation alerts.
 */
class FloatingBarState : FloatingBarModel() {
    var confirmationRequired = false
    var abandonAlert = ""
    var successAlert = ""
    var quitAlert = ""
    var confirmLabel = ""
    var cancelLabel = ""

    fun requiresConfirmation(): Boolean = confirmationRequired
    fun abandonAlertMessage(): String = abandonAlert
    fun hasSuccessAlertMessage(): Boolean = successAlert.isNotEmpty()
    fun successAlertMessage(): String = successAlert
    fun successFallbackAlertMessage(): String = abandonAlert
    fun quitAlertMessage(): String = quitAlert
    fun alertConfirmLabel(): String = confirmLabel
    fun alertCancelLabel(): String = cancelLabel
}
