package com.zalviria.sdk.albenia.views

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import org.json.JSONObject

/**
 * Shown between two tasks of the flow. Its text comes from the task config, with an English
 * default.
 */
@SuppressLint("ViewConstructor")
class NextTaskView(context: Context, resources: JSONObject) : PopupView(context) {
    init {
        albeniaPopupBinding.contentContainer.addView(TextView(context).apply {
            text = resources.optString("txt_albenia_android_next_task_title", "Get ready for your next task")
        })
    }
}
