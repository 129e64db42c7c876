/*
 * Builds the payment-details step of account creation as a Compose screen driven by
 * PaymentInfoViewModel. PaymentInfoScreen reads the view model's nullable state flow, renders an
 * email field with submit, skip and link actions, and sends each user action back to the view
 * model. HandleEvents collects two boolean flows from the same view model: one moves navigation to
 * the username step, the other opens a browser, and a failed launch raises the flag that shows
 * NoBrowserDialog. The view model therefore acts as the only shared state, and the screen reacts
 * to it rather than navigating directly.
 */
package com.drarano.recorder.create_account.payment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import com.drarano.recorder.create_account.CreateAccountStep
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.LinearProgressIndicator
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.TextField
import dialogs.NoBrowserDialog
import app.graphql.StringIds
import theme.AppColors
import theme.buttonTopPadding
import theme.linkFontSize
import theme.linkTopPadding
import theme.progressBarHeight
import theme.screenPadding
import theme.textTopPadding

@Composable
fun HandleEvents(paymentInfoViewModel: PaymentInfoViewModel, navController: NavHostController) {
    // LaunchedEffect keyed on Unit starts once when this composable enters composition and is not
    // restarted by recomposition, so navigation is triggered only by emissions, not by redraws.
    LaunchedEffect(Unit) {
        paymentInfoViewModel.skipPaymentState.collect {
            if (it) {
                // Only a true emission navigates; a false value is ignored, so resetting the flag
                // never moves the user back.
                navController.navigate(CreateAccountStep.UsernameStep.name)
            }
        }
    }

    // The cast requires the hosting context to be an Activity, because startActivity and getString
    // are called on it inside the effect below.
    val activity = LocalContext.current as Activity
    // A second, separate effect lets both flows be collected at once, so neither collection has to
    // end before the other starts.
    LaunchedEffect(Unit) {
        paymentInfoViewModel.paymentSuccessState.collect {
            if (it) {
                try {
                    val openBrowserIntent =
                        Intent(Intent.ACTION_VIEW)
                    openBrowserIntent.setData(Uri.parse(activity.getString(StringIds.browserUrl)))
                    activity.startActivity(openBrowserIntent)
                } catch (error: ActivityNotFoundException) {
                    error.printStackTrace()
                    paymentInfoViewModel.setShowBrowserErrorDialog(true)
                }
            }
        }
    }
}


@Composable
fun PaymentInfoScreen(
    paymentInfoViewModel: PaymentInfoViewModel,
    navController: NavHostController,
    newAccountType: String
) {
    // Runs on every recomposition with the current argument, so the view model always sees the
    // latest account type passed by the caller.
    paymentInfoViewModel.onAccountTypeChanged(newAccountType)
    HandleEvents(paymentInfoViewModel, navController)
    // While the state is null nothing is drawn, including the browser dialog.
    val uiState = paymentInfoViewModel.state.collectAsState().value
    uiState?.let { paymentUiState ->
        var stateText by remember { mutableStateOf(paymentUiState.userPaypalEmail) }
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .padding(screenPadding),
            bottomBar = {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Submits the locally held text, which may be null if no email was ever set or
                    // typed; the result comes back through the error flags in the state.
                    UTButtons.primaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(StringIds.continueButton),
                        onClick = { paymentInfoViewModel.submitPaypalEmail(stateText) }
                    )
                    // The skip button and its note are shown or hidden together by one flag.
                    if (paymentUiState.showSkipPaymentView) {
                        UTButtons.textButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = buttonTopPadding, bottom = progressBarHeight),
                            text = stringResource(StringIds.skipButton),
                            onClick = { paymentInfoViewModel.onSkipPayment() }
                        )
                        Text(
                            text = stringResource(StringIds.skipPaymentNote),
                            color = colorResource(ColorRes.bodyText),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Shows the bar 60 percent full.
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(progressBarHeight),
                        progress = 0.6f,
                    )
                    Text(
                        text = stringResource(StringIds.paymentTitle),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = textTopPadding)
                            .semantics { heading() },
                        color = colorResource(ColorRes.headingText),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The top padding on the title and description keeps the same spacing above
                    // each block of text.
                    Text(
                        text = stringResource(StringIds.paymentDescription),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = textTopPadding),
                        color = colorResource(ColorRes.bodyText),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // This spacer's 0.36 weight is set against the 1f weight of the bottom spacer
                    // to place the field nearer the top.
                    Spacer(modifier = Modifier.weight(0.36f))
                    // isError is true when any of the three error sources is active. For example,
                    // with no server message, an invalid-email flag of false and a blank-field
                    // flag of true, the field is marked as an error and shows the generic text.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        label = stringResource(StringIds.emailLabel),
                        value = stateText ?: "",
                        isError = paymentUiState.showServerError != null ||
                            paymentUiState.showInvalidEmailError ||
                            paymentUiState.showBlankFieldError,
                        // A server message wins over the local error texts
                        error = paymentUiState.showServerError
                            ?: if (paymentUiState.showInvalidEmailError) {
                                // Reached only when there is no server message and the
                                // invalid-email flag is true.
                                stringResource(StringIds.invalidEmailError)
                            } else {
                                // This generic text covers the showBlankFieldError case, when
                                // there is no server message and the email is not flagged invalid.
                                stringResource(StringIds.genericError)
                            },
                        singleLine = true,
                        maxLines = 1,
                        keyboardType = KeyboardType.Email,
                        keyboardImeAction = ImeAction.Done,
                        onValueChange = { newValue ->
                            stateText = newValue
                            paymentInfoViewModel.clearErrors()
                        })
                    // Tapping the link does not open the browser here; it asks the view model to
                    // emit payment success, and HandleEvents opens the browser when that flow
                    // emits true.
                    Text(
                        text = stringResource(StringIds.linkLabel),
                        modifier = Modifier
                            .padding(top = linkTopPadding)
                            .fillMaxWidth()
                            .clickable { paymentInfoViewModel.emitPaymentSuccess() },
                        color = colorResource(ColorRes.linkText),
                        fontSize = linkFontSize,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = stringResource(StringIds.footerNote),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(ColorRes.bodyText),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Takes the larger share of any free space, pushing the content above it
                    // toward the top of the column.
                    Spacer(modifier = Modifier.weight(1f))
                }
            },
            containerColor = Color.White
        )

        // Visibility comes only from state, and closing clears the flag through the view model, so
        // the dialog stays closed until another failed browser launch sets it again.
        NoBrowserDialog(
            showDialog = paymentUiState.showBrowserErrorDialog,
            closeDialog = { paymentInfoViewModel.setShowBrowserErrorDialog(false) }
        )
    }
}
