/*
 * Holds one study task's definition together with the participant's answers to it: free text, a
 * scale value, selected choices, matrix cells and the navigation rule that matched. Nested tasks
 * sit in tasks, and getRecordingSettings searches them when this task has no settings of its own.
 * Answer collections are created on first access, so readers never get null.
 */
package com.drarano.recorder.px.deeplink.data.models

import com.drarano.recorder.px.executestudy.data.SelectTaskChoiceObject

data class PXTaskObject(
        val uuid:String,
        val type:String,
        val text:String,
        val metadata:PXTaskMetadata,
        var mTaskNumber: Int = -1,
        var mLogged: Boolean = false,
        private val recordingSettings: RecordingSettings? = null,
        val defaultResult: ThenResult? = null,
        val rules: List<PXLogicTaskRule> = listOf(),
        val tasks: List<PXTaskObject> = listOf(),
        var parentTaskUuid: String? = null
) {
    private var navigationTaskMatchedRule: PxNavigationTaskRule? = null
    private var stringResponse: String? = null
    var scaleIntegerResponse: Int = -1
    private var selectedAnswersBacking: ArrayList<SelectTaskChoiceObject>? = null
    /**
     * The getter creates and stores the backing list on first access, so items a caller adds to
     * the returned list persist on this task.
     */
    val selectedAnswersList: ArrayList<SelectTaskChoiceObject>
        get() = (selectedAnswersBacking ?: ArrayList<SelectTaskChoiceObject>().also {
            selectedAnswersBacking = it
        })

    /**
     * Starts as an empty list; setMatrixResponse recreates it if it has been set to null.
     */
    private var matrixResponseBacking: MutableList<PXMatrixSelectedItem>? = mutableListOf()
    val matrixResponse: List<PXMatrixSelectedItem>
        get() = (matrixResponseBacking ?: ArrayList<PXMatrixSelectedItem>().also {
            matrixResponseBacking = it
        })

    fun getNavigationTaskMatchedRule(): PxNavigationTaskRule? = navigationTaskMatchedRule

    fun setNavigationTaskMatchedRule(urlMatchedRule: PxNavigationTaskRule) {
        navigationTaskMatchedRule = urlMatchedRule
    }

    /**
     * Returns an empty string when no answer was set, so callers cannot tell an unset answer from
     * an empty one.
     */
    fun getStringResponse(): String = stringResponse ?: ""

    fun setStringResponse(stringResponse: String) {
        this.stringResponse = stringResponse
    }

    // Falls back to the first nested task that has recording settings
    fun getRecordingSettings(): RecordingSettings? {
        recordingSettings?.let { return it }
        if (tasks.isNotEmpty()) {
            // Searches depth-first: a child's own nested tasks are searched before its next
            // sibling. Null means no task in the tree has settings.
            tasks.forEach {
                val recordingSettings = it.getRecordingSettings()
                if (recordingSettings != null){
                    return recordingSettings
                }
            }
        }
        return null
    }

    val taskTypeForAnalytics : String
        get() = if (type.equals("MULTIPLE_CHOICE", true)){
            if (metadata.multiSelect) "MULTIPLE_CHOICE".lowercase()
            else "SINGLE_CHOICE".lowercase()
        }else{
            type.lowercase()
        }

    private fun isNonSelectableInput(): Boolean {
        return false
    }

    val isLoggedOrNonSelectableInput : Boolean
        get() = mLogged || isNonSelectableInput()

    /**
     * Keeps at most one entry per rowUuid. Setting row "r1" twice replaces the first entry in its
     * original position rather than appending a second one.
     */
    fun setMatrixResponse(rowUuid: String, columnUuid: String?, value: Float?) {
        val responses = matrixResponseBacking
        if (responses != null && responses.any { item-> item.rowUuid == rowUuid}) {
            val index = responses.indexOfFirst { it.rowUuid == rowUuid }
            // The whole item is replaced, so a null columnUuid or value here clears the earlier
            // choice.
            responses[index] = PXMatrixSelectedItem(rowUuid, columnUuid, value)
        } else {
            if (matrixResponseBacking == null) {
                matrixResponseBacking = mutableListOf()
            }
            matrixResponseBacking?.add(PXMatrixSelectedItem(rowUuid, columnUuid, value))
        }
    }
}
