/*
 * Hosts the status screen. On creation it renders the shared themed composable as its whole
 * content, and the companion builds the intent that starts it.
 */
package com.drarano.recorder.statusscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class StatusActivity : Hilt_StatusActivity() {
    /**
     * No layout resource is given, because onCreate supplies the content through setContent.
     */
    override val layoutResId: Int? get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(
            content = StatusActivityComposables.Instance.previewContent,
        )
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, StatusActivity::class.java)
    }
}
