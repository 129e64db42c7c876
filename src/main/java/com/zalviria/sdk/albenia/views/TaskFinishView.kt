package com.zalviria.sdk.albenia.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import org.json.JSONObject
import ui.binding.CompositePanelBinding

/**
 * The running task's page: its description, a button to finish it, one to give it up, and a close
 * button that goes back to the tested app. Texts come from the task config, with English defaults.
 */
@SuppressLint("ViewConstructor")
class TaskFinishView(
    context: Context,
    taskDescription: String,
    resources: JSONObject,
    finishAction: () -> Unit,
    abandonAction: () -> Unit,
    closeAction: () -> Unit
) : PopupView(context) {
    init {
        val binding = CompositePanelBinding.inflate(LayoutInflater.from(context), albeniaPopupBinding.contentContainer, true)
        binding.topPanel.scrollableText.setText(taskDescription, true)
        binding.topPanel.footerText.text =
            resources.optString("txt_albenia_android_task_description_remember_tol", "Remember to think out loud")
        binding.bottomPanel.leftButton.text = resources.optString("txt_albenia_android_task_finish_btn", "I'm done")
        binding.bottomPanel.rightButton.text = resources.optString("txt_albenia_android_task_abandon_btn", "Give up")
        binding.bottomPanel.leftButton.setOnClickListener { finishAction() }
        binding.bottomPanel.rightButton.setOnClickListener { abandonAction() }
        binding.closeButton.setOnClickListener { closeAction() }
    }
}
