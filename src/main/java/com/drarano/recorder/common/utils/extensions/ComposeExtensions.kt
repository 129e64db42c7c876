/*
 * Compose helpers for disabled UI, lifecycle events and snackbars. A disabled modifier greys out,
 * fades and blocks input for its content. The lifecycle helper turns observer callbacks into
 * Compose state, so each event triggers recomposition. The snackbar helper launches its own
 * coroutine, so callers need not suspend.
 */
package com.drarano.recorder.common.utils.extensions

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Modifier.disabled(disabled: Boolean): Modifier {
    return if (disabled) {
        greyScale(this)
            .alpha(0.4f)
            .pointerInput(Unit) {
                // Consume touches before children see them so the content stays inert
                awaitEachGesture {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    if (event.changes.isNotEmpty()) {
                        event.changes[0].consume()
                    }
                }
            }
    } else {
        this
    }
}

private fun greyScale(modifier: Modifier) = modifier.then(
    GreyScaleModifier()
)

@Composable
fun Lifecycle.observeAsSate() : State<Lifecycle.Event> {
    val state = remember {
        mutableStateOf(Lifecycle.Event.ON_ANY)
    }

    // Keyed on the lifecycle, so if a different lifecycle is passed, the old observer is removed
    // and a new one is added.
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event ->
            state.value = event
        }

        // A new observer is first sent the events up to the lifecycle's current state, so the
        // state updates right away.
        addObserver(observer)

        onDispose {
            removeObserver(observer)
        }
    }

    return state
}

fun CoroutineScope.snackBar(message: String, snackbarHostState: SnackbarHostState, duration:SnackbarDuration  = SnackbarDuration.Short) {
    // showSnackbar suspends until the snackbar is dismissed, so it runs in a separate coroutine.
    this.launch {
        snackbarHostState.showSnackbar(message = message, duration = duration)
    }
}
