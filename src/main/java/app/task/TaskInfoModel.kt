/*
 * TaskInfoModel holds the display and behaviour settings for one task: button and dialog texts,
 * colours, feature flags, a timeout, the task bar position, bitmaps and several JSON blocks.
 * Equality, hashing and the string form are built by hand over the constructor properties only, so
 * taskJson, isWebTask and the target URL set later in the body never affect them. The accessor
 * methods at the end read taskJson and the target URL, which callers fill in after construction.
 * Every property is a var, so a model's hash changes whenever a constructor property is
 * reassigned.
 */
package app.task

import android.graphics.Bitmap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every parameter has a default, so a bare TaskInfoModel() has zero ids and colours, empty texts,
 * all flags false, no bitmaps or JSON, and a floating bar.
 */
class TaskInfoModel(
    var id: Int = 0,
    var code: String = "",
    var hasOnlySingleButton: Boolean = false,
    var hasReadMoreButton: Boolean = false,
    var hasQuitButton: Boolean = false,
    var hasConfirmationMessage: Boolean = false,
    var hasFaceTimeVideo: Boolean = false,
    var hasFaceTimeAudio: Boolean = false,
    var hasContinuousTask: Boolean = false,
    var hasBrowserControlsEnabled: Boolean = false,
    var hasBrowserLocationBarEnabled: Boolean = false,
    var showTaskDescription: Boolean = false,
    var leftSideBarBackgroundColor: Int = 0,
    var successButtonText: String = "",
    var successButtonColor: Int = 0,
    var successButtonTextColor: Int = 0,
    var abandonButtonText: String = "",
    var abandonButtonColor: Int = 0,
    var abandonButtonTextColor: Int = 0,
    var singleButtonText: String = "",
    var titleText: String = "",
    var descriptionText: String = "",
    var descriptionTextColor: Int = 0,
    var descriptionTextSize: Float = 0.0f,
    var descriptionBackgroundColor: Int = 0,
    var descriptionReadMoreText: String = "",
    var descriptionReadMoreTextColor: Int = 0,
    var descriptionReadMoreButtonText: String = "",
    var dialogSuccessButtonConfirmationMessage: String = "",
    var dialogAbandonButtonConfirmationMessage: String = "",
    var dialogSingleButtonConfirmationMessage: String = "",
    var dialogQuitButtonConfirmationTitle: String = "",
    var dialogQuitButtonConfirmationMessage: String = "",
    var dialogButtonAcceptText: String = "",
    var dialogButtonCancelText: String = "",
    var dismissImagePressedStateButton: Bitmap? = null,
    var dismissImageDefaultStateButton: Bitmap? = null,
    var timeoutMilliseconds: Long = 0,
    var barMode: TaskBarPosition = TaskBarPosition.FLOATING_TASK_BAR,
    var barLogo: Bitmap? = null,
    var nextTaskUrl: String? = null,
    var sessionReplayInfo: JSONObject? = null,
    var interceptQuestions: JSONArray? = null,
    var interceptUrlValidations: JSONArray? = null,
    var questionUrlConditions: JSONArray? = null,
) {

    // True when either face time flag is set, for example audio true with video false gives true.
    fun hasFaceTime(): Boolean {
        return hasFaceTimeAudio || hasFaceTimeVideo
    }

    // Compares barMode directly, so with the default barMode this returns false while
    // isFloatingTaskBar returns true.
    fun isBottomTaskBar(): Boolean = barMode == TaskBarPosition.BOTTOM_TASK_BAR

    fun isFloatingTaskBar(): Boolean = barMode == TaskBarPosition.FLOATING_TASK_BAR

    // Compares the constructor properties in declared order and returns false at the first
    // mismatch. Two models that differ only in taskJson, isWebTask or the target URL count as
    // equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskInfoModel) return false

        if (id != other.id) return false
        if (code != other.code) return false
        if (hasOnlySingleButton != other.hasOnlySingleButton) return false
        if (hasReadMoreButton != other.hasReadMoreButton) return false
        if (hasQuitButton != other.hasQuitButton) return false
        if (hasConfirmationMessage != other.hasConfirmationMessage) return false
        if (hasFaceTimeVideo != other.hasFaceTimeVideo) return false
        if (hasFaceTimeAudio != other.hasFaceTimeAudio) return false
        if (hasContinuousTask != other.hasContinuousTask) return false
        if (hasBrowserControlsEnabled != other.hasBrowserControlsEnabled) return false
        if (hasBrowserLocationBarEnabled != other.hasBrowserLocationBarEnabled) return false
        if (showTaskDescription != other.showTaskDescription) return false
        if (leftSideBarBackgroundColor != other.leftSideBarBackgroundColor) return false
        if (successButtonText != other.successButtonText) return false
        if (successButtonColor != other.successButtonColor) return false
        if (successButtonTextColor != other.successButtonTextColor) return false
        if (abandonButtonText != other.abandonButtonText) return false
        if (abandonButtonColor != other.abandonButtonColor) return false
        if (abandonButtonTextColor != other.abandonButtonTextColor) return false
        if (singleButtonText != other.singleButtonText) return false
        if (titleText != other.titleText) return false
        if (descriptionText != other.descriptionText) return false
        if (descriptionTextColor != other.descriptionTextColor) return false
        // Float.compareTo is used rather than != so that NaN equals NaN and 0.0f differs from
        // -0.0f, which agrees with Float.hashCode in hashCode below.
        if (descriptionTextSize.compareTo(other.descriptionTextSize) != 0) return false
        if (descriptionBackgroundColor != other.descriptionBackgroundColor) return false
        if (descriptionReadMoreText != other.descriptionReadMoreText) return false
        if (descriptionReadMoreTextColor != other.descriptionReadMoreTextColor) return false
        if (descriptionReadMoreButtonText != other.descriptionReadMoreButtonText) return false
        if (dialogSuccessButtonConfirmationMessage != other.dialogSuccessButtonConfirmationMessage) return false
        if (dialogAbandonButtonConfirmationMessage != other.dialogAbandonButtonConfirmationMessage) return false
        if (dialogSingleButtonConfirmationMessage != other.dialogSingleButtonConfirmationMessage) return false
        if (dialogQuitButtonConfirmationTitle != other.dialogQuitButtonConfirmationTitle) return false
        if (dialogQuitButtonConfirmationMessage != other.dialogQuitButtonConfirmationMessage) return false
        if (dialogButtonAcceptText != other.dialogButtonAcceptText) return false
        if (dialogButtonCancelText != other.dialogButtonCancelText) return false
        // Bitmaps and the JSON fields further down go through their own equals method; no content
        // comparison is written here.
        if (dismissImagePressedStateButton != other.dismissImagePressedStateButton) return false
        if (dismissImageDefaultStateButton != other.dismissImageDefaultStateButton) return false
        if (timeoutMilliseconds != other.timeoutMilliseconds) return false
        if (barMode != other.barMode) return false
        if (barLogo != other.barLogo) return false
        if (nextTaskUrl != other.nextTaskUrl) return false
        if (sessionReplayInfo != other.sessionReplayInfo) return false
        if (interceptQuestions != other.interceptQuestions) return false
        if (interceptUrlValidations != other.interceptUrlValidations) return false
        // The last property is returned as the result instead of being tested and followed by
        // return true.
        return questionUrlConditions == other.questionUrlConditions
    }

    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Starts from id and folds in each property as 31 * result + hash, in the same order as
        // equals; Int arithmetic wraps silently on overflow. For example id 1 and code "a" give 31
        // * 1 + 97 = 128, and hasOnlySingleButton true then gives 31 * 128 + 1 = 3969.
        var result = id
        result = 31 * result + code.hashCode()
        result = 31 * result + (if (hasOnlySingleButton) 1 else 0)
        result = 31 * result + (if (hasReadMoreButton) 1 else 0)
        result = 31 * result + (if (hasQuitButton) 1 else 0)
        result = 31 * result + (if (hasConfirmationMessage) 1 else 0)
        result = 31 * result + (if (hasFaceTimeVideo) 1 else 0)
        result = 31 * result + (if (hasFaceTimeAudio) 1 else 0)
        result = 31 * result + (if (hasContinuousTask) 1 else 0)
        result = 31 * result + (if (hasBrowserControlsEnabled) 1 else 0)
        result = 31 * result + (if (hasBrowserLocationBarEnabled) 1 else 0)
        result = 31 * result + (if (showTaskDescription) 1 else 0)
        // An Int's hashCode is the value itself, so colours feed in unchanged.
        result = 31 * result + leftSideBarBackgroundColor.hashCode()
        result = 31 * result + successButtonText.hashCode()
        result = 31 * result + successButtonColor.hashCode()
        result = 31 * result + successButtonTextColor.hashCode()
        result = 31 * result + abandonButtonText.hashCode()
        result = 31 * result + abandonButtonColor.hashCode()
        result = 31 * result + abandonButtonTextColor.hashCode()
        result = 31 * result + singleButtonText.hashCode()
        result = 31 * result + titleText.hashCode()
        result = 31 * result + descriptionText.hashCode()
        result = 31 * result + descriptionTextColor.hashCode()
        // Float.hashCode is based on the float's bit pattern, which keeps it consistent with the
        // compareTo test in equals.
        result = 31 * result + descriptionTextSize.hashCode()
        result = 31 * result + descriptionBackgroundColor.hashCode()
        result = 31 * result + descriptionReadMoreText.hashCode()
        result = 31 * result + descriptionReadMoreTextColor.hashCode()
        result = 31 * result + descriptionReadMoreButtonText.hashCode()
        result = 31 * result + dialogSuccessButtonConfirmationMessage.hashCode()
        result = 31 * result + dialogAbandonButtonConfirmationMessage.hashCode()
        result = 31 * result + dialogSingleButtonConfirmationMessage.hashCode()
        result = 31 * result + dialogQuitButtonConfirmationTitle.hashCode()
        result = 31 * result + dialogQuitButtonConfirmationMessage.hashCode()
        result = 31 * result + dialogButtonAcceptText.hashCode()
        result = 31 * result + dialogButtonCancelText.hashCode()
        // A null bitmap contributes 0, so a missing image and a present one usually hash
        // differently.
        result = 31 * result + (dismissImagePressedStateButton?.hashCode() ?: 0)
        result = 31 * result + (dismissImageDefaultStateButton?.hashCode() ?: 0)
        // Long.hashCode folds the upper 32 bits into the lower ones with xor, so a timeout below
        // 2^32 hashes to its own low bits.
        result = 31 * result + timeoutMilliseconds.hashCode()
        // An enum's hashCode is identity based, so this hash can differ between process runs and
        // should not be stored.
        result = 31 * result + barMode.hashCode()
        result = 31 * result + (barLogo?.hashCode() ?: 0)
        result = 31 * result + (nextTaskUrl?.hashCode() ?: 0)
        result = 31 * result + (sessionReplayInfo?.hashCode() ?: 0)
        result = 31 * result + (interceptQuestions?.hashCode() ?: 0)
        result = 31 * result + (interceptUrlValidations?.hashCode() ?: 0)
        result = 31 * result + (questionUrlConditions?.hashCode() ?: 0)
        return result
    }

    // Prints every constructor property in declared order; bitmaps and JSON values use their own
    // toString, so the full JSON text and every string appear in the output. The body properties
    // are not printed.
    override fun toString(): String {
        return "TaskInfoModel(id=$id, code=$code, hasOnlySingleButton=$hasOnlySingleButton" +
            ", hasReadMoreButton=$hasReadMoreButton, hasQuitButton=$hasQuitButton" +
            ", hasConfirmationMessage=$hasConfirmationMessage, hasFaceTimeVideo=$hasFaceTimeVideo" +
            ", hasFaceTimeAudio=$hasFaceTimeAudio, hasContinuousTask=$hasContinuousTask" +
            ", hasBrowserControlsEnabled=$hasBrowserControlsEnabled" +
            ", hasBrowserLocationBarEnabled=$hasBrowserLocationBarEnabled" +
            ", showTaskDescription=$showTaskDescription, leftSideBarBackgroundColor=$leftSideBarBackgroundColor" +
            ", successButtonText=$successButtonText, successButtonColor=$successButtonColor" +
            ", successButtonTextColor=$successButtonTextColor, abandonButtonText=$abandonButtonText" +
            ", abandonButtonColor=$abandonButtonColor, abandonButtonTextColor=$abandonButtonTextColor" +
            ", singleButtonText=$singleButtonText, titleText=$titleText, descriptionText=$descriptionText" +
            ", descriptionTextColor=$descriptionTextColor, descriptionTextSize=$descriptionTextSize" +
            ", descriptionBackgroundColor=$descriptionBackgroundColor" +
            ", descriptionReadMoreText=$descriptionReadMoreText" +
            ", descriptionReadMoreTextColor=$descriptionReadMoreTextColor" +
            ", descriptionReadMoreButtonText=$descriptionReadMoreButtonText" +
            ", dialogSuccessButtonConfirmationMessage=$dialogSuccessButtonConfirmationMessage" +
            ", dialogAbandonButtonConfirmationMessage=$dialogAbandonButtonConfirmationMessage" +
            ", dialogSingleButtonConfirmationMessage=$dialogSingleButtonConfirmationMessage" +
            ", dialogQuitButtonConfirmationTitle=$dialogQuitButtonConfirmationTitle" +
            ", dialogQuitButtonConfirmationMessage=$dialogQuitButtonConfirmationMessage" +
            ", dialogButtonAcceptText=$dialogButtonAcceptText, dialogButtonCancelText=$dialogButtonCancelText" +
            ", dismissImagePressedStateButton=$dismissImagePressedStateButton" +
            ", dismissImageDefaultStateButton=$dismissImageDefaultStateButton" +
            ", timeoutMilliseconds=$timeoutMilliseconds, barMode=$barMode, barLogo=$barLogo" +
            ", nextTaskUrl=$nextTaskUrl, sessionReplayInfo=$sessionReplayInfo" +
            ", interceptQuestions=$interceptQuestions, interceptUrlValidations=$interceptUrlValidations" +
            ", questionUrlConditions=$questionUrlConditions)"
    }

    /** The task as the server sent it (context.task.rawInfo); ConfigStore keeps it here. */
    var taskJson: JSONObject? = null
    // Kept outside equals, hashCode and toString like taskJson, so setting it does not change a
    // model's identity in a hash set.
    var isWebTask: Boolean = false
    // Written only through setTarget and read only by hasTarget; null means no target.
    private var targetUrl: String? = null

    // Returns the task code unchanged.
    fun sessionName(): String = code

    // Hands out the same taskJson reference, so changes a caller makes to it are visible through
    // actionJson and the other readers below.
    fun taskData(): JSONObject? = taskJson

    // Reflects the audio flag, not the video flag.
    fun recordVideo(): Boolean = hasFaceTimeAudio

    // Reflects the video flag.
    fun recordFaceTime(): Boolean = hasFaceTimeVideo

    // Null only when taskJson is null; with org.json a missing key yields an empty string, and a
    // number is returned in its text form.
    fun timeLimit(): String? = taskJson?.optString("time_limit")

    // Returns the same object as taskData.
    fun actionJson(): JSONObject? = taskJson

    // True after any non-null setTarget call, even if the string is empty.
    fun hasTarget(): Boolean = targetUrl != null

    // Passing null clears the target, so hasTarget returns false again.
    fun setTarget(target: String?) {
        targetUrl = target
    }

    // optJSONObject yields null when taskJson is null, when the key is missing or when its value
    // is not an object.
    fun getBlockConfig(): JSONObject? = taskJson?.optJSONObject("block")

    // Same result as isFloatingTaskBar.
    fun isFloating(): Boolean = isFloatingTaskBar()

    // Only the value 1 hides the overlay: a missing key falls back to 0, org.json converts the
    // text "1" to 1, a value of 2 gives false, and a null taskJson makes the left side null, which
    // is not equal to 1.
    fun isOverlayHidden(): Boolean = taskJson?.optInt("hide_overlay", 0) == 1
}
