package com.zalviria.sdk.albenia.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.json.JSONObject

/**
 * A question with a confirming and a declining button. Texts come from the task config, with
 * English defaults; a decline without an action of its own closes the popup.
 */
@SuppressLint("ViewConstructor")
class ConfirmationPopupView private constructor(
    context: Context,
    message: String,
    confirmText: String,
    declineText: String,
    confirmAction: () -> Unit,
    declineAction: (() -> Unit)?
) : PopupView(context) {

    init {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply { text = message })
        content.addView(Button(context).apply {
            text = confirmText
            setOnClickListener { confirmAction() }
        })
        content.addView(Button(context).apply {
            text = declineText
            setOnClickListener { declineAction?.invoke() ?: dismiss() }
        })
        albeniaPopupBinding.contentContainer.addView(content)
    }

    private fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        /** Asks whether the tested app is open. */
        fun create(context: Context, resources: JSONObject, openedAction: () -> Unit, notYetAction: () -> Unit) =
            ConfirmationPopupView(context,
                resources.optString("txt_albenia_android_app_opened_title", "Have you opened the app?"),
                resources.optString("txt_albenia_android_app_opened_pr_btn", "Yes, it's open"),
                resources.optString("txt_albenia_android_app_opened_sec_btn", "Not yet"),
                openedAction, notYetAction)

        /** The screen recording has stopped: share the screen again and go back to the app, or end the study. */
        fun createStopPopup(context: Context, resources: JSONObject, continueAction: () -> Unit, endAction: () -> Unit) =
            ConfirmationPopupView(context,
                resources.optString("txt_albenia_android_stop_title", "Screen recording has stopped. Share your screen again to go on with the task."),
                resources.optString("txt_albenia_android_stop_pr_btn", "Share screen and continue"),
                resources.optString("txt_albenia_android_stop_sec_btn", "End study"),
                continueAction, endAction)

        fun createConfirmAbandon(context: Context, resources: JSONObject, abandonAction: () -> Unit) =
            ConfirmationPopupView(context,
                resources.optString("txt_albenia_android_abandon_title", "Are you sure you want to give up this task?"),
                resources.optString("txt_albenia_android_abandon_pr_btn", "Yes, give up"),
                resources.optString("txt_albenia_android_abandon_sec_btn", "Cancel"),
                abandonAction, null)

        fun createConfirmFinish(context: Context, resources: JSONObject, finishAction: () -> Unit) =
            ConfirmationPopupView(context,
                resources.optString("txt_albenia_android_finish_title", "Have you finished the task?"),
                resources.optString("txt_albenia_android_finish_pr_btn", "Yes, finish"),
                resources.optString("txt_albenia_android_finish_sec_btn", "Cancel"),
                finishAction, null)
    }
}
