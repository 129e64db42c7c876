/*
 * Holds the four colour integers and twenty display strings, grouped by state: uploading, success,
 * error with its confirmation alert, abort and lost data.
 */
package app.uploadbar

/**
 * Every property is a var with a zero or empty default, so an instance can be created empty and
 * then filled in place by UploadBarModelBuilder.populate, which assigns every field.
 */
data class UploadBarModel(
    var uploadingColor: Int = 0,
    var borderColor: Int = 0,
    var successBarColor: Int = 0,
    var errorBarColor: Int = 0,
    var uploadingHeader: String = "",
    var uploadingTitle: String = "",
    var uploadingSubtitle: String = "",
    var successHeader: String = "",
    var successTitle: String = "",
    var errorHeader: String = "",
    var errorTitle: String = "",
    var errorSubtitle: String = "",
    var errorPrimaryButton: String = "",
    var errorSecondaryButton: String = "",
    var errorAlertTitle: String = "",
    var errorAlertMessage: String = "",
    var errorAlertPrimaryButton: String = "",
    var errorAlertSecondaryButton: String = "",
    var abortHeader: String = "",
    var abortTitle: String = "",
    var abortPrimaryButton: String = "",
    var lostDataHeader: String = "",
    var lostDataTitle: String = "",
    var lostDataButton: String = ""
)
