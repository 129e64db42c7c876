/*
 * Routes an incoming deeplink by rendering Compose content driven by DeeplinkActivityViewModel
 * state. When the state carries a url, a hidden WebView loads it and passes each navigation URL
 * back to the view model. The fields that come back then pick one destination: the invite screen,
 * a pre-session survey, or a double-confirmation screen. An error state sends the user to
 * SplashActivity and closes this activity. Separately, flagState emissions are relayed as a local
 * broadcast that shows or hides a task button.
 */
package com.drarano.recorder.px.deeplink

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.execute_study.presession.PreSessionActivity
import com.drarano.recorder.px.deeplink.presentation.viewmodels.DeeplinkActivityViewModel
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.CircularProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import effects.FinishActivityEffect
import com.drarano.recorder.logging.Logger
import theme.AppTheme

@AndroidEntryPoint
class DeeplinkActivity : Hilt_DeeplinkActivity() {

    val viewModel by viewModels<DeeplinkActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                DeeplinkContent()
            }
        }
    }

    @Composable
    private fun DeeplinkContent() {
        val uiState by viewModel.state.collectAsState()
        // While the state is still null, only handleFlow runs. Once it is set, the empty
        // BackHandler swallows back presses.
        uiState?.also {
            BackHandler {}
            when {
                it.inviteUuid != null -> handleInvite(it.inviteUuid, it.inviteUrl)
                it.participantId != null -> launchPxTest(it.participantId, it.surveyUuid, it.testPreviewDeeplink)
                it.flagSet -> showDoubleConfirmationScreen()
            }
            handleDeeplink(it.url)
            CircularProgressIndicator(show = it.loading)
            if (it.hasError) {
                // On error the user goes to the splash screen, and FinishActivityEffect closes
                // this activity.
                startActivity(Intent(this@DeeplinkActivity, SplashActivity::class.java))
                FinishActivityEffect(true)
            }
        }
        handleFlow()
    }

    // Loads the deeplink in a hidden WebView and reports each URL it navigates to.
    @Composable
    private fun handleDeeplink(deeplink: String?) {
        deeplink?.also {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                viewModel.onDeeplinkReceived(request?.url)
                                // Returning false lets the WebView keep loading the URL itself.
                                // The view model only observes each navigation and does not block
                                // it.
                                return false
                            }
                        }
                        // The view is never shown. It exists so that the WebView follows the
                        // link's redirects.
                        visibility = View.GONE
                        loadUrl(it)
                    }
                }
            )
        }
    }

    @Composable
    private fun handleFlow() {
        val context = LocalContext.current

        // With the Unit key the collector starts once and is cancelled when this composable leaves
        // composition.
        LaunchedEffect(Unit) {
            viewModel.flagState.collect {
                if (it.first) {
                    // The action is packageName joined to the suffix with no separator, so
                    // receivers must register that exact string. The pair's first value gates
                    // sending, and its second becomes the show_task_button extra.
                    val intent = Intent(packageName + "ACTION_TASK_BUTTON_SERVICE").apply {
                        putExtra("show_task_button", it.second)
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            }
        }
    }

    @Composable
    private fun handleInvite(inviteId: String?, entryUrl: String?) {
        inviteId?.also {
            RenderScreen {
                // The invite id and entry url travel under these deeplink_ keys, which the
                // receiving activity must match.
                val intent = Intent(this, InviteActivity::class.java).apply {
                    putExtra("deeplink_invite_id", inviteId)
                    putExtra("deeplink_entry_url", entryUrl)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    @Composable
    private fun launchPxTest(participantId: String, surveyUuid: String?, isTestPreview: Boolean) {
        RenderScreen {
            Logger.info("Launching PX test")
            startActivity(
                PreSessionActivity.createIntent(
                    this,
                    participantId,
                    StudyType.SURVEY,
                    surveyUuid,
                    isTestPreview = isTestPreview
                )
            )
            // Finishing removes this activity from the back stack, so back from the pre-session
            // screen does not return to the spinner.
            finish()
        }
    }

    @Composable
    private fun showDoubleConfirmationScreen() {
        BackHandler {}
        // Going back calls setFlag and then closes the activity. Quitting to a new test only calls
        // endSession, so anything after that depends on the state the view model emits next.
        DoubleConfirmationScreen(
            goBackClick = {
                viewModel.setFlag()
                finish()
            },
            quitToNewTestClick = {
                viewModel.endSession()
            }
        )
    }
}
