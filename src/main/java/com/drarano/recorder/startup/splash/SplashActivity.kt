/*
 * Acts as the app's entry screen, turning SplashEvents from SplashActivityViewModel into
 * navigation, dialogs, toasts or an in-app update. onCreate registers the login result launcher,
 * then draws either a guest lobby or the splash screen with two dialogs driven by view model
 * state. Events are collected only while the splash branch is shown. Most handlers start the next
 * activity and finish this one. Login is different: it returns through the result launcher to the
 * view model, and onNewIntent forwards later intents there too.
 */
package com.drarano.recorder.startup.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.drarano.recorder.create_account.CreateAccountActivity
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import com.drarano.recorder.px.deeplink.DeeplinkActivity
import com.drarano.recorder.startup.login.LoginActivity
import com.drarano.recorder.startup.onboarding.OnboardingActivity
import com.drarano.recorder.startup.splash.SplashActivityViewModel.SplashEvent
import com.drarano.recorder.statusscreen.StatusActivity
import com.drarano.recorder.test_preview.TestPreviewActivity
import com.drarano.recorder.userdashboard.UserDashboardActivity
import com.drarano.ui_toolkit.UTDialog
import dagger.hilt.android.AndroidEntryPoint
import com.drarano.recorder.logging.Logger
import app.graphql.StringIds

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    companion object

    val viewModel: SplashActivityViewModel by viewModels()

    /**
     * This is set in onCreate and cleared in onDestroy. launchLogin uses a safe call, so a login
     * request with no launcher does nothing.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registers the listener that receives the result of the login screen
     */
    private fun registerLoginResult(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLoginResult(result = result)
        }
    }

    private fun handleLoginResult(result: ActivityResult) {
        // A login counts as successful only when it returns RESULT_OK with a data intent. A
        // cancel, any other result code, or missing data closes the splash.
        if (result.resultCode == RESULT_OK && result.data != null) {
            // The let reads data again so the view model receives a non-null Intent.
            result.data?.let { intent: Intent ->
                viewModel.onLoginResult(intent)
            }
        } else {
            finish()
        }
    }

    /**
     * Create and Start the Test Preview screen and finish
     */
    private fun openTestPreview() {
        startActivity(Intent(this, TestPreviewActivity::class.java))
        finish()
    }

    /**
     * Handles SplashEvents emitted from the ViewModel via Shared flow
     * [SplashActivityViewModel.events]
     */
    private fun handleEvent(event: SplashEvent) {
        when (event) {
            is SplashEvent.NavigateToLogin -> launchLogin()
            is SplashEvent.NavigateToStatusPage -> openStatus()
            is SplashEvent.ShowUpdateScreen -> startAppUpdate(event.appUpdateInfo)
            // NavigateToOnboarding only finishes and starts nothing. NavigateToOnboardingCarousel
            // starts OnboardingActivity and keeps this activity open.
            SplashEvent.NavigateToOnboarding -> finish()
            SplashEvent.NavigateToPreviewTest -> openTestPreview()
            is SplashEvent.LaunchAccountCreationView -> openCreateAccount(event.newAccountType)
            SplashEvent.NavigateToHome -> openUserDashboard()
            SplashEvent.NavigateToMyPanel -> openCreateNewPanelAccount()
            SplashEvent.NavigateToOnboardingCarousel -> openOnboarding()
            is SplashEvent.LaunchParticipantChecklist -> openUserDashboardWithPayPal(
                event.payPalCode
            )

            // NavigateToSignIn leads to SessionOnboardingActivity, not to the login screen.
            SplashEvent.NavigateToSignIn -> openSessionOnboarding()
            is SplashEvent.ShowStackInfo -> showToast(event.message)
            is SplashEvent.LaunchDeeplinkActivity -> openDeeplink(event.deeplink)
        }
    }

    private fun openCreateAccount(newAccountType: String) {
        startActivity(CreateAccountActivity.newIntent(this, newAccountType))
        finish()
    }

    private fun openDeeplink(deeplink: String) {
        startActivity(
            Intent(this, DeeplinkActivity::class.java).apply {
                // The deeplink string is passed as an extra under the key deeplinkUri.
                putExtra("deeplinkUri", deeplink)
            }
        )
        finish()
    }

    private fun openUserDashboard() {
        startActivity(Intent(this, UserDashboardActivity::class.java))
        finish()
    }

    private fun openCreateNewPanelAccount() {
        startActivity(CreateAccountActivity.newIntent(this, "NEW_MY_PANEL_USER"))
        finish()
    }

    /**
     * Unlike the other navigation helpers, this one does not call finish, so the splash stays on
     * the back stack beneath onboarding.
     */
    private fun openOnboarding() = startActivity(OnboardingActivity.createIntent(this))

    private fun openUserDashboardWithPayPal(payPalConnectCode: String?) {
        // This assigns to the activity's own intent property, replacing the intent it was started
        // with. The new intent then starts the dashboard. The PayPal code may be null and is put
        // as an extra either way.
        intent = Intent(this, UserDashboardActivity::class.java).apply {
            putExtra("isUnapprovedTester", true)
            putExtra("pp_connect_code", payPalConnectCode)
        }
        startActivity(intent)
        finish()
    }

    private fun openSessionOnboarding() {
        startActivity(Intent(this, SessionOnboardingActivity::class.java))
        finish()
    }

    private fun launchLogin() {
        // The splash stays open while login runs. The outcome arrives in handleLoginResult through
        // the launcher registered in onCreate.
        resultLauncher?.launch(Intent(this, LoginActivity::class.java))
    }

    private fun showToast(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_LONG).show()
    }

    private fun openStatus() {
        startActivity(StatusActivity.newIntent(this))
        finish()
    }

    private fun startAppUpdate(appUpdateInfo: AppUpdateInfo) {
        // A new update manager is created on each call.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        try {
            Logger.info("APP UPDATE AVAILABLE")
            // IMMEDIATE asks Play for the full-screen update flow, and the result is tied to
            // request code 1007.
            appUpdateManager.startUpdateFlowForResult(
                /* appUpdateInfo = */
                appUpdateInfo,
                /* appUpdateType = */
                AppUpdateType.IMMEDIATE,
                /* activity = */
                this,
                /* requestCode = */
                1007
            )
        } catch (e: IntentSender.SendIntentException) {
            // If starting the flow fails, the error is only logged and printed. No navigation
            // follows, so the splash stays on screen.
            Logger.error("APP UPDATE ERROR " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Compose Functions and Dialogs
     */

    /**
     * A dialogue that notifies the user when the app installed is on a device that is
     * blacklisted and is hence not supported
     */
    @Composable
    private fun DeviceBlacklistedDialog(visible: Boolean) {
        // showDialog follows the visible flag from state, and confirming closes the activity.
        UTDialog(
            title = stringResource(id = StringIds.deviceBlacklistedTitle),
            text = stringResource(StringIds.deviceBlacklistedMessage),
            positiveText = stringResource(StringIds.dialogConfirm),
            onPositive = { finish() },
            showDialog = visible
        )
    }

    /**
     * A dialogue that notifies the user when the app installed is on an Android version
     * that is not supported
     */
    @Composable
    private fun NotSupportedAndroidVersionDialog(visible: Boolean) {
        // This works like the blacklist dialog: visibility comes from state, and confirming
        // finishes the activity.
        UTDialog(
            title = stringResource(id = StringIds.notSupportedVersionTitle),
            text = stringResource(StringIds.notSupportedVersionMessage),
            positiveText = stringResource(id = StringIds.dialogConfirm),
            onPositive = { finish() },
            showDialog = visible
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered before setContent and before the activity reaches the started
        // state, as the Activity Result API requires.
        resultLauncher = registerLoginResult()
        setContent {
            // state is null until the view model publishes its first state; until then nothing
            // is drawn.
            val content = viewModel.state.collectAsState().value

            content?.let {
                // The guest branch shows only the lobby. No dialogs are drawn and no events are
                // collected there.
                if (it.isGuestUser) {
                    GuestUserLobbyScreen()
                } else {
                    SplashScreen()
                    NotSupportedAndroidVersionDialog(visible = it.showNotSupportedAndroidVersion)
                    DeviceBlacklistedDialog(visible = it.showDeviceBlackListed)

                    // Keyed on Unit, so one collector runs while this branch is composed. When
                    // isGuestUser becomes true, the effect leaves composition and collection
                    // stops. It restarts when the splash branch returns.
                    LaunchedEffect(key1 = Unit) {
                        viewModel.events.collect { event ->
                            handleEvent(event)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the launcher leaves later launchLogin calls as no-ops.
        resultLauncher = null
    }

    /**
     * Forwards intents received while the activity is already running to the view model
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The activity's own intent property is not updated here. The new intent goes only to the
        // view model.
        viewModel.onNewIntent(intent)
    }
}
