package com.drarano.recorder.rewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import com.drarano.recorder.data.models.local.enums.InvitationSource
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme

/**
 * Shows one completed test: its payments, status and rating. The view model reads "uid" and
 * "source" from the intent extras.
 */
@AndroidEntryPoint
class CompletedTestDetailsActivity : Hilt_CompletedTestDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(content = CompletedTestDetailsActivityComposables.content)
            }
        }
    }

    companion object {
        fun newIntent(context: Context, test: String, source: InvitationSource): Intent =
            Intent(context, CompletedTestDetailsActivity::class.java)
                .putExtra("uid", test)
                .putExtra("source", source)
    }
}
