/*
 * Renders a screen where the user enters an emailed verification code and a password, driven by
 * the state flow of PPEmailVerificationCodeViewModel. The outer composable collects that state
 * and, from its flags, shows a progress dialog, the input form, a Custom Tab for a web page URL
 * and a no-browser dialog. User actions go back as view model calls: submitting credentials,
 * resending the code and reporting field emptiness. VerificationMainView keeps both field values
 * in remembered local state and reports, after every keystroke, whether either trimmed field is
 * empty.
 */
package com.drarano.recorder.userdashboard.views.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drarano.recorder.userdashboard.viewmodels.PPEmailVerificationCodeViewModel
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.PasswordTextField
import com.drarano.ui_toolkit.TextField
import dialogs.NoBrowserDialog
import resources.StringResources
import theme.AppColors
import theme.AppTypography

/**
 * This screen allows users to connect their PayPal account via verification code
 */
@Composable
fun PPEmailVerificationCodeScreen(
    viewModel: PPEmailVerificationCodeViewModel,
    setTitle: (title: String) -> Unit,
    goBack: () -> Unit
) {
    // Builder for the custom tab that opens the web page
    val builder = CustomTabsIntent.Builder()

    // Needed to launch the custom tab
    val context = LocalContext.current

    // Set the screen's title
    setTitle(stringResource(StringResources.EMAIL_VERIFICATION_CODE_SCREEN_TITLE))

    // When hitting the back button, go back to previous screen
    BackHandler(enabled = true, onBack = { goBack() })

    // The collected value is nullable; while it is null, none of the content inside the let block
    // is composed, though the title and back handler above are still set.
    val emailVerificationCodeState = viewModel.state.collectAsState().value
    emailVerificationCodeState?.let {
        // Show progress bar
        CircularProgressIndicatorWithDialog(
            modifier = Modifier.fillMaxWidth(),
            showProgressBar = emailVerificationCodeState.showProgressBar
        )
        // The boolean passed to setSubmitEnabled is true when either trimmed field is empty; the
        // button's enabled flag is read back from enabledConnectPayPalAccountButton in the state.
        VerificationMainView(
            tappedOnConnectPayPalAccount = { verificationCode, password ->
                viewModel.submitCredentials(verificationCode, password)
            },
            tappedOnResendCode = {
                viewModel.resendVerificationCode()
            },
            textFieldValueEmpty = { isEmpty ->
                viewModel.setSubmitEnabled(isEmpty)
            },
            enabled = emailVerificationCodeState.enabledConnectPayPalAccountButton
        )
        if (emailVerificationCodeState.showWebPage) {
            // Keyed on Unit, the effect runs once while showWebPage stays true, and recompositions
            // do not relaunch it; if the flag turns false and then true again, the effect
            // re-enters composition and launches again.
            LaunchedEffect(Unit) {
                builder.apply {
                    setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                    setInstantAppsEnabled(false)
                }
                try {
                    val customTabsIntent = builder.build()
                    // Assigning flags replaces any flags already on the intent; NEW_TASK lets it
                    // start from a context that may not be an Activity, and NO_HISTORY keeps the
                    // tab off the back stack once the user leaves it.
                    customTabsIntent.intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
                    customTabsIntent.launchUrl(context, Uri.parse(emailVerificationCodeState.webPageUrl))
                } catch (anfe: ActivityNotFoundException) {
                    // Only ActivityNotFoundException is caught here; any other exception from
                    // launchUrl leaves the effect's coroutine after the finally block has run.
                    anfe.printStackTrace()
                    // No browser exists in the Android device
                    viewModel.showProgress()
                } finally {
                    // Runs whether the launch succeeded or failed, so clearVerificationCode is
                    // called on every launch attempt.
                    viewModel.clearVerificationCode()
                }
            }
        }

        // The dialog is composed with showDialog fixed to true whenever this flag is set; its
        // callback calls hideProgress, so whether the dialog goes away depends on how the view
        // model updates this flag.
        if (emailVerificationCodeState.showNoBrowserFound) {
            NoBrowserDialog(showDialog = true) {
                viewModel.hideProgress()
            }
        }
    }
}

/**
 * Views embedded into the main view
 */
@Composable
fun VerificationMainView(
    tappedOnConnectPayPalAccount: (verificationCode: String, password: String) -> Unit,
    tappedOnResendCode: () -> Unit,
    textFieldValueEmpty: (isEmpty: Boolean) -> Unit,
    enabled: Boolean
) {
    // These values survive recomposition but reset when the view leaves composition; they are not
    // passed back to the fields, which only report changes through onValueChange.
    var verificationCode by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .background(AppColors.backgroundColor)
            .padding(
                start = horizontalPadding,
                top = titleTopPadding,
                end = horizontalPadding,
                bottom = fieldVerticalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringResources.EMAIL_VERIFICATION_CODE_TEXT_VIEW),
            modifier = Modifier.padding(bottom = textBottomMargin),
            style = AppTypography.body.copy(
                color = AppColors.primaryTextColor
            )
        )
        TextField(
            modifier = Modifier.fillMaxWidth().padding(top = titleTopPadding),
            label = stringResource(StringResources.EMAIL_VERIFICATION_CODE_EDIT_TEXT),
            onValueChange = {
                verificationCode = it
                textFieldValueEmpty(verificationCode.trim().isEmpty() || password.trim().isEmpty())
            }
        )
        PasswordTextField(
            modifier = Modifier.fillMaxWidth().padding(top = titleTopPadding),
            label = stringResource(StringResources.PASSWORD),
            onValueChange = {
                password = it
                textFieldValueEmpty(verificationCode.trim().isEmpty() || password.trim().isEmpty())
            }
        )
        Text(
            text = stringResource(StringResources.EMAIL_RESEND_CODE_TEXT_VIEW),
            modifier = Modifier.padding(top = smallTopMargin),
            style = AppTypography.caption.copy(
                color = AppColors.secondaryTextColor
            )
        )
        // The click sends the raw, untrimmed field values, and the enabled flag comes from the
        // view model state, not from local checks.
        UTButtons.primaryButton(
            modifier = Modifier.wrapContentSize()
                .padding(top = buttonTopMargin)
                .align(Alignment.CenterHorizontally),
            text = stringResource(StringResources.EMAIL_CONNECT_PP_ACCOUNT_BUTTON),
            onClick = {
                tappedOnConnectPayPalAccount(
                    verificationCode,
                    password
                )
            },
            enabled = enabled
        )
        // This button has no enabled parameter set here, so resending is offered regardless of
        // field contents.
        UTButtons.secondaryButton(
            modifier = Modifier.wrapContentSize()
                .padding(top = titleTopPadding)
                .align(Alignment.CenterHorizontally),
            text = stringResource(StringResources.EMAIL_CONNECT_RESEND_PP_CODE_BUTTON),
            onClick = tappedOnResendCode
        )
    }
}

// region Paddings
private val titleTopPadding: Dp = 24.dp
/**
 * All of these sizes are used only by VerificationMainView; titleTopPadding serves as the column's
 * top padding and as the gap above both fields and the resend button.
 */
private val textBottomMargin: Dp = 8.dp
private val horizontalPadding: Dp = 16.dp
private val buttonTopMargin: Dp = 32.dp
private val smallTopMargin: Dp = 4.dp
/**
 * Used only as the column's bottom padding, not between the fields.
 */
private val fieldVerticalPadding: Dp = 12.dp
// endregion
