/*
 * Reacts during composition to the event held in the missing-characteristics view model's UI
 * state. A text event shows a short snackbar. An empty event swaps the current activity for the
 * demographics summary. A characteristics-list event swaps it for the multi-panel characteristics
 * screen and passes on the event's data. The public function only forwards to the private handler,
 * so callers need a CoroutineScope and a composition whose LocalContext is an Activity.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import android.app.Activity
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.appstart.UiEvent
import app.graphql.StringIds
import com.drarano.recorder.userdashboard.viewmodels.MissingCharacteristicsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun handleInstructionState(
    model: MissingCharacteristicsViewModel,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope
) {
    // The cast throws ClassCastException if the composable is hosted in a context that is not an
    // Activity.
    val activity = LocalContext.current as Activity
	// A null UI state yields null here and falls to the else branch, so nothing happens.
	when (val event = model.uiState.value?.take()) {
		is UiEvent.Text -> {
			// A null event text falls back to the shared default error string.
			val message = event.text ?: stringResource(StringIds.defaultErrorMessage)
			// showSnackbar suspends, so it runs in the caller's scope rather than in the
			// composable body.
			scope.launch { snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short) }
		}
		is UiEvent.Empty -> {
			// The activity is finished first so it leaves the back stack; startActivity still
			// works on it afterwards.
			activity.finish()
			activity.startActivity(SummaryDemographicsActivity.createIntent(activity))
		}
        is UiEvent.MissingCharacteristicsList -> {
            // An exception from finishing or starting the activity is only printed, and the user
            // is not shown any message.
            try {
                activity.finish()
                activity.startActivity(
                    MultiplePanelsCharacteristicsActivity.createIntent(
                        activity,
                        event.belneTorData
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else -> Unit
	}
}

@Composable
fun handleInstructions(
    model: MissingCharacteristicsViewModel,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope
) {
	handleInstructionState(model, snackbarHostState, scope)
}
