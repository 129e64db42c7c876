/*
 * Shows the credentials step of account creation, where the user enters an e-mail and password and
 * submits them to CreateCredentialsViewModel. The screen renders only once the view model's state
 * is non-null, keeps the typed text in local Compose state, and reads error flags and messages
 * from that state. HandleEvents runs beside the UI and turns one-shot view model flows into toasts
 * and navigation. Success moves forward to the completed step, while name, postcode or PayPal
 * errors pop back to the earlier step that owns the field.
 */
package com.drarano.recorder.create_account.create_credentials

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import com.drarano.recorder.create_account.CreateAccountStep
import com.drarano.ui_toolkit.CircularProgressIndicator
import com.drarano.ui_toolkit.LinearProgressIndicator
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.PasswordTextField
import com.drarano.ui_toolkit.TextField
import com.drarano.ui_toolkit.UTButtons
import localization.Strings
import theme.AppColors
import theme.spacingLarge
import theme.spacingMedium
import theme.spacingSmall
import theme.spacingXLarge

@Composable
fun CreateCredentialsScreen(
    createCredentialsViewModel: CreateCredentialsViewModel,
    navController: NavHostController,
    newAccountType: String,
    isTablet: Boolean?
) {
    // This is a plain call in the composable body, so it runs again on every recomposition of this
    // screen, not just once.
    createCredentialsViewModel.initialize(newAccountType, isTablet)

    // Called before the null check, so the event collectors are live even while state is still
    // null.
    HandleEvents(createCredentialsViewModel, navController)

    // collectAsState makes this composable recompose whenever the view model publishes a new
    // state; while it is null, nothing but the event handling is composed.
    val state = createCredentialsViewModel.state.collectAsState().value
    if (state != null) {
        // remember has no key, so these values are taken from state only on first composition.
        // Later changes to state.userName or state.password do not overwrite what the user is
        // typing.
        var email by remember { mutableStateOf(state.userName) }
        var password by remember { mutableStateOf(state.password) }

        Scaffold(modifier = Modifier
            .fillMaxSize()
            .padding(spacingMedium),
            bottomBar = {
                Column {
                    // Submits the locally held text, not the values in state, so whatever is in
                    // the fields at click time is what the view model validates.
                    UTButtons.primaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(Strings.next),
                        onClick = {
                            createCredentialsViewModel.submitForm(email, password)
                        }
                    )
                }
            },
            containerColor = Color.White,
            content = { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Progress is a fixed fraction for this step and does not depend on state.
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(spacingLarge), progress = 0.8f
                    )
                    Text(
                        text = stringResource(Strings.uTLKCreateAccountCredentialsTitle),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(ColorRes.textColor),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = spacingSmall)
                            .semantics { heading() }
                    )
                    // The weighted spacers share the column's leftover height in a 0.36 to 1
                    // ratio, pushing the fields down from the title.
                    Spacer(modifier = Modifier.weight(0.36f))

                    // The field is flagged when the view model sets either a specific message or
                    // the blank flag. With only showUserNameBlankError true, the fallback blank
                    // message is shown.
                    TextField(
                        label = stringResource(Strings.uTLKCreateAccountCredentialsEmail),
                        modifier = Modifier.fillMaxWidth(),
                        keyboardType = KeyboardType.Email,
                        // Falls back to the generic blank e-mail message when no specific error is set
                        error = state.userNameError
                            ?: stringResource(Strings.uTLKCreateAccountCredentialsEmailBlankError),
                        isError = state.userNameError != null || state.showUserNameBlankError,
                        value = email ?: "",
                        singleLine = true,
                        maxLines = 1,
                        onValueChange = {
                            email = it
                            createCredentialsViewModel.clearUserNameError()
                        }
                    )
                    // This helper text is always shown, in the error colour, whether or not a
                    // field has an error.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = spacingLarge),
                        text = stringResource(Strings.uTLKCreateAccountCredentialsFill),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colorResource(ColorRes.errorColor)
                    )
                    // If passwordError is set it wins. Otherwise a non-null showPasswordError is
                    // resolved with stringResource, and when both are null there is no error.
                    PasswordTextField(
                        label = stringResource(Strings.uTLKCreateAccountCredentialsPassword),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = spacingXLarge),
                        // The error is either a ready text or a string resource id
                        error = state.passwordError
                            ?: state.showPasswordError?.let { stringResource(it) },
                        isError = state.passwordError != null || state.showPasswordError != null,
                        value = password ?: "",
                        maxLines = 1,
                        onValueChange = {
                            password = it
                            createCredentialsViewModel.clearPasswordError()
                        }
                    )
                    // This notice is always shown in the error colour, like the helper text above.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = spacingLarge),
                        text = stringResource(Strings.uTLKCreateAccountCredentialsAgree),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colorResource(ColorRes.errorColor)
                    )

                    // Takes the larger share of spare height, so the fields sit nearer the top
                    // than the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        )
        // Composed after the Scaffold so it draws on top of the form while showProgressBar is
        // true.
        CircularProgressIndicator(
            modifier = Modifier.fillMaxWidth(),
            show = state.showProgressBar
        )
    }
}

/**
 * Each collector is started by LaunchedEffect(Unit), so it starts once when HandleEvents enters
 * composition, survives recompositions, and is cancelled when the screen leaves composition. Only
 * true emissions trigger an action; false values are ignored.
 */
@Composable
fun HandleEvents(
    createCredentialsViewModel: CreateCredentialsViewModel,
    navController: NavHostController
) {
    // Precondition: the hosting context must be an Activity, otherwise this cast throws.
    val activity = LocalContext.current as Activity
    LaunchedEffect(Unit) {
        createCredentialsViewModel.genericErrors.collect {
            if (it) {
                Toast.makeText(
                    activity,
                    activity.getString(Strings.uTLKLandingGenericError),
                    Toast.LENGTH_SHORT
                ).show()
                // Called after show(), so the toast is already queued before the view model is
                // told the error was handled.
                createCredentialsViewModel.hideGenericErrors()
            }
        }
    }
    LaunchedEffect(Unit) {
        createCredentialsViewModel.accountCreated.collect {
            if (it) {
                // This pushes the completed step on top of the back stack; this screen stays
                // beneath it.
                navController.navigate(CreateAccountStep.RegistrationCompletedStep.name)
            }
        }
    }
    // Errors on earlier steps go back to the step that holds the faulty field
    LaunchedEffect(Unit) {
        createCredentialsViewModel.nameErrors.collect {
            if (it) {
                // With inclusive set to false, every entry above AboutYourselfStep is popped and
                // that step itself stays, so the user lands back on it. For example, a stack of
                // AboutYourself, Location, Payment, Credentials leaves AboutYourself on top.
                navController.popBackStack(CreateAccountStep.AboutYourselfStep.name, false)
            }
        }
    }
    LaunchedEffect(Unit) {
        createCredentialsViewModel.postcodeErrors.collect {
            if (it) {
                // Same pattern as the name error: LocationStep stays and every step above it is
                // removed.
                navController.popBackStack(CreateAccountStep.LocationStep.name, false)
            }
        }
    }
    LaunchedEffect(Unit) {
        createCredentialsViewModel.paypalErrors.collect {
            if (it) {
                // Same pattern: everything above PaymentInfoStep is popped, leaving that step on
                // top.
                navController.popBackStack(CreateAccountStep.PaymentInfoStep.name, false)
            }
        }
    }
}
