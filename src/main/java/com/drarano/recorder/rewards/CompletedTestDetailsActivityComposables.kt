/*
 * Supplies the completed-test details screen content as a composable lambda that gets its view
 * model through getViewModel and passes on the scaffold padding.
 */
package com.drarano.recorder.rewards

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.drarano.recorder.common.utils.extensions.getViewModel

internal object CompletedTestDetailsActivityComposables {
    val content: @Composable (PaddingValues) -> Unit = { innerPadding ->
        val viewModel = getViewModel<CompletedTestDetailsViewModel>()
        CompletedTestDetailsScreen(viewModel, innerPadding)
    }
}
