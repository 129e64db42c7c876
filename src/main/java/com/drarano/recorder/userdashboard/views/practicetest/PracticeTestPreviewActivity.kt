/*
 * Hosts the practice-test preview as Compose content. onCreate calls setContent with
 * PracticeTestPreviewScreen, which is given a view model obtained through viewModel(). newIntent
 * builds the explicit intent that opens this activity.
 */
package com.drarano.recorder.userdashboard.views.practicetest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.drarano.recorder.databinding.ActivityWithControllerContainerWithoutToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.viewmodel.compose.viewModel
import com.drarano.recorder.practice_test.PracticeTestPreviewScreen

@AndroidEntryPoint
class PracticeTestPreviewActivity :
    Hilt_PracticeTestPreviewActivity<ActivityWithControllerContainerWithoutToolbarBinding>(
        ActivityWithControllerContainerWithoutToolbarBinding::inflate
    ) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Compose content set here becomes the activity's content view. viewModel() supplies a
        // view model owned by this activity.
        setContent { PracticeTestPreviewScreen(viewModel()) }
    }

    companion object {
        fun newIntent(
            context: Context
        ): Intent {
            // No extras are attached, so the screen gets nothing from the intent.
            return Intent(context, PracticeTestPreviewActivity::class.java)
        }
    }
}
