package com.zalviria.sdk.albenia.views

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import org.json.JSONObject

/**
 * The flow's intro: tells the participant the task happens outside this app. Its text comes from
 * the task config, with an English default.
 */
@SuppressLint("ViewConstructor")
class GoOutsideView(context: Context, resources: JSONObject) : PopupView(context) {
    init {
        albeniaPopupBinding.contentContainer.addView(TextView(context).apply {
            text = resources.optString("txt_albenia_android_go_outside_title", "Your task takes place in another app. Get ready to leave this one.")
        })
    }
}
