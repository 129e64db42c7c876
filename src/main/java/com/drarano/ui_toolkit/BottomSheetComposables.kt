/*
 * Stores one composable lambda that draws the Material 3 bottom sheet drag handle and exposes it.
 */
package com.drarano.ui_toolkit

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * Holds the drag handle composable of the bottom sheet.
 */
public object BottomSheetComposables {
    @OptIn(ExperimentalMaterial3Api::class)
    private val contentLambda = @Composable {
        BottomSheetDefaults.DragHandle()
    }

    /**
     * Each call returns the same stored lambda instance.
     */
    public fun getContentLambda(): (@Composable () -> Unit) = contentLambda
}
