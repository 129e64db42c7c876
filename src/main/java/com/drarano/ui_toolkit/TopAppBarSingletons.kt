package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared empty composable slots used by the top app bar
object TopAppBarSingletons {
    /**
     * Single shared no-op instances, reused wherever an empty slot is passed.
     */
    val lambda1: @Composable () -> Unit = { }

    val lambda2: @Composable RowScope.() -> Unit = { }

    val lambda3: @Composable () -> Unit = { }

    val lambda4: @Composable RowScope.() -> Unit = { }
}
