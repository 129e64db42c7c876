/*
 * Shows the email step of login. It collects the view model's state and, while that state is
 * non-null, draws an error dialog, an email field, a continue button and a progress indicator that
 * the state controls. The typed text is kept locally in emailValue and sent to the view model on
 * every change. Submitting through the keyboard action or the button hides the keyboard and passes
 * the same text to onEmailSubmitted. HandleEvents starts one long-lived collector per event flow,
 * which turns each true value into navigation or into finishing the activity with a result.
 */
package com.drarano.recorder.startup.login.views.enter_email

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.CircularProgressIndicator
import com.drarano.ui_toolkit.TextField
import com.drarano.ui_toolkit.UTDialog
import app.graphql.StringIds

private val dimenSmallPadding = 16.dp
private val dimenLargePadding = 40.dp

@Composable
fun EnterEmailScreen(
    enterEmailViewModel: EnterEmailViewModel,
    navController: NavHostController
) {
    // The cast throws ClassCastException if the composition's context is not an Activity. The
    // activity is needed so the collectors can set a result and finish.
    val activity: Activity = LocalContext.current as Activity
    val keyboardController = LocalSoftwareKeyboardController.current
    // Get the entire UI state
    val uiState by enterEmailViewModel.state.collectAsState()
    // While the state is null nothing is drawn and HandleEvents is not composed, so no event flow
    // is collected until the first state arrives.
    uiState?.let {

        // remember keeps the typed text across recompositions. The text is lost if the state turns
        // null and this block leaves composition.
        var emailValue by remember { mutableStateOf("") }
        HandleEvents(enterEmailViewModel, it, navController, activity)

        val errorDialogTitle = stringResource(StringIds.generic_error_title)
        val errorDialogMessage = stringResource(StringIds.check_connection_or_try_later)
        val errorDialogButton = stringResource(StringIds.generic_ok)
        // Visibility is rebuilt from showNetworkError on each recomposition. Dismissing asks the
        // view model to clear its dialog flags.
        UTDialog(
            title = errorDialogTitle,
            text = errorDialogMessage,
            positiveText = errorDialogButton,
            dialogVisible = mutableStateOf(it.showNetworkError),
            onDismiss = { enterEmailViewModel.dismissDialogs() },
            icon = {}
        )

        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = dimenLargePadding, end = dimenLargePadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val fieldLabel = stringResource(StringIds.enter_email)
            val supportingText = stringResource(StringIds.please_enter_email)
            // The supporting text appears as an error only while showEmailErrorText is true. Each
            // keystroke clears errors before reporting the new text, so an earlier error vanishes
            // as soon as the user edits.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                label = fieldLabel,
                eraseMode = it.eraseMode,
                error = supportingText,
                singleLine = true,
                keyboardType = KeyboardType.Email,
                keyboardImeAction = ImeAction.Done,
                isError = it.showEmailErrorText,
                onValueChange = { it ->
                    emailValue = it
                    enterEmailViewModel.clearErrors()
                    enterEmailViewModel.onEmailChanged(emailValue)
                },
                onKeyboardAction = {
                    keyboardController?.hide()
                    enterEmailViewModel.onEmailSubmitted(emailValue)
                }
            )

            // Uses the same submit path as the keyboard Done action, so both ways of continuing
            // behave the same.
            UTButtons.primaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimenSmallPadding, bottom = dimenSmallPadding),
                text = stringResource(StringIds.continue_button),
                onClick = {
                    keyboardController?.hide() // hides the keyboard
                    enterEmailViewModel.onEmailSubmitted(emailValue)
                }
            )

            // Shown only while showCheckingCredentialsDialog is true, for example during the check
            // that follows a submit.
            CircularProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                show = it.showCheckingCredentialsDialog,
                label = stringResource(StringIds.checking_credentials)
            )
        }
    }
}

/**
 * Each LaunchedEffect is keyed on Unit, so its collector starts once when this enters composition
 * and runs until it leaves. A new uiState does not restart any of them.
 */
@Composable
private fun HandleEvents(
    model: EnterEmailViewModel,
    uiState: EnterEmailViewModel.EnterEmailUIState,
    navController: NavHostController,
    activity: Activity
) {

    LaunchedEffect(Unit) {
        model.accountNotFoundFlow.collect(NavigateOnTrueCollector(navController))
    }
    LaunchedEffect(Unit) {
        model.showPasswordFlow.collect(NavigateOnTrueAltCollector(navController))
        }
    LaunchedEffect(Unit) { model.invitationFoundFlow.collect(NewAccountResultCollector(activity)) }
    // A new collector is built for each emission from the view model's latest state, falling back
    // to the passed-in state when that is null. This way the token and panel flag are read when
    // login succeeds, not when the effect started.
    LaunchedEffect(Unit) {
        model.loginSucceededFlow.collect { value ->
            LoginTokenResultCollector(model.state.value ?: uiState, activity).emit(value)
        }
    }
}
