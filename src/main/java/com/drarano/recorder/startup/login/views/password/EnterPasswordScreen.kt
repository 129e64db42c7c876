/*
 * Draws the password step of the email login and passes its input to EnterPasswordViewModel. Each
 * composition reads the view model's state and maps its flags to two dialogs, the field's error
 * text and a loading indicator. Typing, focus changes and dialog dismissal call back into the view
 * model to clear those flags. Submitting, by button or by the keyboard's Done action, hides the
 * keyboard and sends the email held by EnterEmailViewModel together with the typed text. Two
 * Boolean event flows, collected in HandleEvents, either open the reset page or finish the
 * activity with a login result.
 */
package com.drarano.recorder.startup.login.views.password

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarano.recorder.startup.login.views.enter_email.EnterEmailViewModel
import com.drarano.ui_toolkit.PasswordTextField
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTDialog
import com.drarano.ui_toolkit.CircularProgressIndicator
import password.compose.PasswordScreenComposables
import app.graphql.StringIds
import resources.R

@Composable
fun EnterPasswordScreen(
    emailViewModel: EnterEmailViewModel,
    enterPasswordViewModel: EnterPasswordViewModel,
) {
    // The cast throws ClassCastException if the host context is not an Activity. The collectors
    // need an Activity to start the browser and to set the result and finish.
    val activity = LocalContext.current as Activity
    // This is null when no keyboard controller is available, so both submit paths hide the
    // keyboard through a safe call.
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    // Nothing is drawn while the state is null, so the screen appears only once the view model has
    // emitted a state.
    enterPasswordViewModel.state.collectAsState().value?.let { uiState ->
        var email by remember { mutableStateOf("") }
        // This call sits inside the let, so event collection starts only after the first non-null
        // state, and it receives the state from that composition.
        HandleEvents(enterPasswordViewModel, uiState, activity)

        // This dialog shows while showNoBrowserDialog is true, which ResetPasswordCollector sets
        // when no activity can open the reset page. Dismissing it clears the flag.
        UTDialog(
            title = stringResource(id = R.string.forgot_password_p1_title),
            text = stringResource(id = R.string.forgot_password_p1_description),
            positiveText = stringResource(id = R.string.reset_password_email_send_btn),
            onDismiss = { enterPasswordViewModel.setNoBrowserDialog(false) },
            dialogVisible = mutableStateOf(uiState.showNoBrowserDialog),
            icon = PasswordScreenComposables.IconView,
        )

        // This connection error dialog follows showNetworkError, and dismissing it calls
        // hideNetworkError.
        UTDialog(
            title = stringResource(StringIds.generic_error_title),
            text = stringResource(StringIds.check_connection_or_try_later),
            positiveText = stringResource(StringIds.generic_ok),
            dialogVisible = mutableStateOf(uiState.showNetworkError),
            onDismiss = { enterPasswordViewModel.hideNetworkError() }
        )


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = LargeSpacing,
                    end = LargeSpacing
                ), horizontalAlignment = Alignment.Start
        ) {
            // onFocusChanged fires on gaining and on losing focus, so any focus change clears the
            // wrong-password error, as editing does. The local email state holds the text typed
            // here and is passed as submit's second argument.
            PasswordTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { enterPasswordViewModel.hidePasswordError() },
                label = stringResource(id = R.string.enter_password_text_hint),
                isError = uiState.showPasswordErrorText,
                error = stringResource(id = R.string.enter_password_wrong),
                onValueChange = {
                    email = it
                    enterPasswordViewModel.hidePasswordError()
                },
                onKeyboardAction = {
                    keyboardController?.hide()
                    enterPasswordViewModel.submit(emailViewModel.email, email)
                },
                keyboardImeAction = ImeAction.Done
            )

            UTButtons.primaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = MediumSpacing),
                text = stringResource(id = R.string.sign_in_button_text),
                onClick = {
                    keyboardController?.hide()
                    enterPasswordViewModel.submit(emailViewModel.email, email)
                }
            )

            Box(Modifier.fillMaxWidth()) {
                // Tapping the hint calls notifyNoBrowser. A true value on noBrowserEvents is what
                // makes ResetPasswordCollector open the reset page.
                Text(
                    text = stringResource(id = R.string.forgot_password_url_hint),
                    modifier = Modifier
                        .padding(top = MediumSpacing, bottom = MediumSpacing)
                        .clickable { enterPasswordViewModel.notifyNoBrowser() },
                    color = colorResource(id = com.drarano.ui_toolkit.R.color.link_text_color),
                    fontSize = 13.sp
                )
            }

            // Visible only while uiState.showCheckingCredentialsDialog is true.
            CircularProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.loading_text),
                show = uiState.showCheckingCredentialsDialog
            )
        }
    }
}

/**
 * LargeSpacing pads the column horizontally, and MediumSpacing separates the button and link text
 * vertically.
 */
private val MediumSpacing = 16.dp
private val LargeSpacing = 40.dp

@Composable
private fun HandleEvents(
    viewModel: EnterPasswordViewModel,
    uiState: EnterPasswordViewModel.EnterPasswordUiState,
    activity: Activity
) {
    // Each effect is keyed on Unit, so it starts once when HandleEvents enters composition and is
    // cancelled when it leaves. Recompositions therefore do not start duplicate collectors.
    LaunchedEffect(Unit) {
        viewModel.noBrowserEvents.collect(ResetPasswordCollector(activity, viewModel))
    }
    LaunchedEffect(Unit) {
        // The collector keeps the uiState passed at launch and reads isPrivatePanel and authToken
        // from it on success.
        viewModel.successEvents.collect(LoginResultCollector(uiState, activity))
    }
}
