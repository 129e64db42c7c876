/*
 * Draws a sign-in choice screen with two full-width buttons that call into SigningViewModel, and
 * reacts to that view model's state flows in HandleEvents. The sign-in button toggles password
 * visibility, and the continue button submits the email held by EnterEmailViewModel. Navigation to
 * the password step, finishing with a new-account result and the email error toast all happen in
 * the collectors, not in the click handlers.
 */
package login.signing

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.graphql.StringIds
import com.drarano.recorder.startup.login.views.enter_email.EnterEmailViewModel
import com.drarano.recorder.startup.login.views.signing.SigningViewModel
import flowstate.Step
import com.drarano.ui_toolkit.UTButtons

@Composable
fun SigningScreen(
    signingViewModel: SigningViewModel,
    navController: NavHostController,
    emailViewModel: EnterEmailViewModel) {
    // The current context must be an Activity, because the cast throws otherwise. HandleEvents
    // needs the Activity to set a result and finish.
    HandleEvents(signingViewModel,navController, activity = (LocalContext.current as Activity))
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        UTButtons.primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = mediumSpacing,
                    end = mediumSpacing,
                    bottom= 0.dp,
                    top= smallSpacing)
                .testTag("SignInButton"),
            text = stringResource(id = StringIds.signInLabel),
            onClick = {
                signingViewModel.togglePasswordVisibility()

            }
        )
        UTButtons.secondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = mediumSpacing,
                    end = mediumSpacing,
                    bottom=0.dp,
                    top= largeSpacing),
                text = stringResource(id = StringIds.continueLabel),
            onClick = {
                signingViewModel.onEmailEntered(emailViewModel.email)

            }
        )
    }
}
private val largeSpacing = 16.dp
private val mediumSpacing = 32.dp
private val smallSpacing = 40.dp

@Composable
fun HandleEvents(signingViewModel: SigningViewModel, navController: NavHostController, activity: Activity) {
    // Each collector is keyed on Unit, so it starts once when the composable enters composition
    // and runs until it leaves. New arguments passed on recomposition do not restart it.
    LaunchedEffect(Unit) {
        signingViewModel.passwordVisibleState.collect { passwordVisible ->
            if (passwordVisible) {
                navController.navigate(Step.EnterPassword.label)
            }
        }
    }
    LaunchedEffect(Unit) {
        signingViewModel.signupStartedState.collect { startSignup ->
            if (startSignup) {
                val intent = Intent()
                // The caller of this activity receives RESULT_OK with newAccount set to
                // NEW_PARTICIPANT.
                intent.putExtra("newAccount", "NEW_PARTICIPANT")
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
    LaunchedEffect(Unit) {
        signingViewModel.emailErrorState.collect { emailError ->
            if (emailError) {
                Toast.makeText(activity,
                    activity.getString(StringIds.emailErrorMessage),
                    Toast.LENGTH_SHORT).show()
                // Resetting the error through the view model after the toast keeps the flag from
                // staying true.
                signingViewModel.clearEmailError()
            }
        }
    }
}
