package com.drarano.recorder.data.models.local

import android.text.TextUtils
import com.drarano.recorder.data.models.api.TestTask
import com.drarano.recorder.data.models.api.TestTaskMetadata
import com.drarano.recorder.data.models.local.enums.TaskDisplay
import com.drarano.recorder.data.models.local.enums.TaskInput
import com.drarano.recorder.data.models.local.enums.TaskLength

/**
 * This is information for each task
 *
 * @param text                The text to show to the user for the task
 * @param labels                Optional labels of the task
 * @param taskType            The type of task this is
 * @param taskLength        Enum for the task length
 * @param inputType            Enum for how to respond to the task
 * @param display            Enum for how to display this task's text
 * @param scaleMinimum        If a scale answer, its minimum
 * @param scaleMaximum        If a scale answer, its maximum
 * @param launchUrl            The URL to launch for the task, if any
 * @param metadata            The extra configuration of specific types that have more metadata associated
 * @param isCameraTask        Whether this is the camera task or not
 * @param isMultiAnswer: If this will accept multiple answers
 */
data class Task(
        val launchUrl: String?,
        val labels: Array<String>?,
        val text: String?,
        val taskLength: TaskLength?,
        val scaleMinimum: Int?,
        val scaleMaximum: Int?,
        val display: TaskDisplay?,
        val inputType: TaskInput?,
        val taskType: TestTask.TaskType?,
        val metadata: TestTaskMetadata?,
        val isCameraTask: Boolean,
        val isMultiAnswer: Boolean?
) {

    /** Whether the task's start has been logged */
    var mStartLogged: Boolean = false

    /** Whether the task's answer has been logged */
    var mLogged: Boolean = false

    /** Whether the task is a post-test question */
    var mPostTestQuestion: Boolean = false

    /** Whether the task text has been viewed by the user or not */
    var mViewed: Boolean = false

    /** Written response to the task (if any) */
    var mStringResponse: String? = null

    /** The task number, -1 if unset */
    var mTaskNumber: Int? = -1

    /** Integer response to the task, -1 if none */
    var mIntegerResponse: Int? = -1

    /**
     * Rejects a null URL, the literal text "null" and an empty string, so only a non-blank value
     * counts as launchable.
     */
    val isValidLaunch: Boolean
        get() = launchUrl != null && launchUrl != "null" && !TextUtils.isEmpty(launchUrl)

    /**
     * True once the answer is logged or when the input has nothing to select.
     */
    fun isLoggedOrNonSelectableInput(): Boolean {
        return mLogged || isNonSelectableInput()
    }

    /**
     * VERBAL, HTML and NONE inputs have nothing to select, except a NONE input on a card sort
     * task.
     */
    fun isNonSelectableInput(): Boolean {
        return inputType == TaskInput.VERBAL
            || inputType == TaskInput.HTML
            || (inputType == TaskInput.NONE && taskType != TestTask.TaskType.CARD_SORT)
    }

    /**
     * A value of 0 or more counts as an answer; -1 means none. The !! throws if mIntegerResponse
     * was set to null.
     */
    fun isResponseInt(): Boolean {
        return mIntegerResponse!! > -1
    }

    /**
     * Both null and "" count as no response.
     */
    fun isResponseString(): Boolean {
        return !TextUtils.isEmpty(mStringResponse)
    }

    /**
     * The integer check runs first, so a null mIntegerResponse throws even when a string response
     * exists.
     */
    fun hasNonEmptyResponse(): Boolean {
        return isResponseInt() || isResponseString()
    }

}
