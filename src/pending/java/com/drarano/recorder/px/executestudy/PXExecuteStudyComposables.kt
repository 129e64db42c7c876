/*
 * Provides a composable lambda that renders only ExecuteStudyIndicator.
 */
package com.drarano.recorder.px.executestudy

import androidx.compose.runtime.Composable
import indicator.ExecuteStudyIndicator

object PXExecuteStudyComposables {

    fun composableLambda(): (@Composable () -> Unit) = {
        ExecuteStudyIndicator()
    }

}
