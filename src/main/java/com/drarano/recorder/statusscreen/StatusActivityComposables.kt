/*
 * Holds the status screen's composable lambdas in one shared instance. The activity renders
 * previewContent, which wraps screenContent in the app theme.
 */
package com.drarano.recorder.statusscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.drarano.recorder.common.utils.extensions.getViewModel
import theme.AppTheme

class StatusActivityComposables private constructor() {
    /**
     * Fills the screen and scrolls vertically, so tall status content stays reachable. The view
     * model is obtained during composition and passed to the status screen.
     */
    val screenContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            val viewModel = getViewModel<StatusActivityViewModel>()

            StatusScreen(viewModel)
        }
    }
    val previewContent: @Composable () -> Unit = {
        AppTheme(screenContent)
    }

    companion object {
        val Instance = StatusActivityComposables()
    }
}
