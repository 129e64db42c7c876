/*
 * Looks up an activity-scoped ViewModel from inside a composable, so every composable hosted by
 * the same activity gets the same instance.
 */
package com.drarano.recorder.common.utils.extensions

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel

@Composable
inline fun <reified T> getViewModel(): T where T : ViewModel {
    // Throws a ClassCastException if the composition's context is not itself a ComponentActivity,
    // for example a wrapped context.
    val activity = LocalContext.current as ComponentActivity
    return activity.viewModels<T>().value
}
