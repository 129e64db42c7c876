package com.drarano.recorder.test_preview

import androidx.compose.runtime.Composable
import ui.AnalyticsLogger

/**
 * Composable lambdas that make up the content of the test preview activity.
 * */
object ComposableSingletons {
    /**
     * Passed into AnalyticsLogger by lambda2; renders only the preview screen.
     */
    val lambda1: @Composable () -> Unit = {
        TestPreviewScreen()
    }

    // Wraps the preview screen content
    val lambda2: @Composable () -> Unit = {
        AnalyticsLogger(lambda1)
    }
}
