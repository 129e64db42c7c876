package com.zalviria.sdk.albenia.views

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.FrameLayout
import ui.binding.AlbeniaPopupBinding

/**
 * Base of the SDK-less flow's views: a dimmed screen with a card; subclasses put their content in
 * the binding's contentContainer.
 */
open class PopupView(context: Context) : FrameLayout(context) {
    val albeniaPopupBinding: AlbeniaPopupBinding = AlbeniaPopupBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let { onOrientationChanged(it.orientation) }
    }

    open fun onOrientationChanged(orientation: Int) {}
}
