/*
 * Shows a success screen with a close icon, a success image, a title and a message. Tapping the
 * close icon does not navigate directly. It asks the view model to emit success, and a collector
 * started alongside the content watches the view model's success state. When that state is true,
 * the collector restarts the app at the splash screen in a fresh task and finishes this screen.
 * `createIntent` also opens this screen as the root of a new task, so no earlier screens sit
 * beneath it.
 */
package com.drarano.recorder.px.dorderen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.drarano.recorder.px.executestudy.dorderen.RAPSuccessViewModel
import com.drarano.recorder.startup.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.AppTheme
import theme.ContentSizes
import theme.ThemeColors

@AndroidEntryPoint
class DordeRenSuccessActivity : Hilt_DordeRenSuccessActivity() {

    companion object {
        /**
         * Clearing the task and starting a new one makes this screen the only activity in its
         * task, so pressing back cannot return to the screens that came before it.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DordeRenSuccessActivity::class.java)
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    /**
     * Scoped to this activity through `viewModels()`, so the same instance outlives configuration
     * changes. The layout writes to it on tap, and the event handler reads its success state.
     */
    private val viewModel: RAPSuccessViewModel by viewModels()

    @Composable
    private fun ActivityContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Aligned to the end of the column. Its click only calls `emitSuccess`; the actual
            // navigation happens in `HandleSingleEvents` once `successState` delivers true.
            Image(
                painter = painterResource(IconResources.closeIcon),
                contentDescription = stringResource(StringIds.closeDescription),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(ContentSizes.small())
                    .clickable(onClick = { viewModel.emitSuccess() })
            )

            // Uses the title string as its content description, so accessibility services read the
            // same words as the heading below it.
            Image(
                painter = painterResource(IconResources.successImage),
                contentDescription = stringResource(StringIds.successTitle),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = ContentSizes.small(),
                        top = ContentSizes.medium(),
                        end = ContentSizes.small(),
                        bottom = ContentSizes.large()
                    )
            )

            // The extra-large bottom padding sets the bold, centred title apart from the message
            // underneath.
            Text(
                text = stringResource(StringIds.successTitle),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = ContentSizes.small(),
                        top = ContentSizes.small(),
                        end = ContentSizes.small(),
                        bottom = ContentSizes.extraLarge()
                    ),
                style = ThemeColors.typography().title.copy(
                    color = AppColors.primary(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )

            Text(
                text = stringResource(StringIds.successMessage),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = ContentSizes.small(), end = ContentSizes.small()),
                style = ThemeColors.typography().body.copy(
                    color = AppColors.primary(),
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    @Composable
    private fun HandleSingleEvents() {
        val context = LocalContext.current
        // Keyed on `Unit`, so collection starts once when this composable enters composition and
        // is not restarted on recomposition. It is cancelled when the composable leaves
        // composition.
        LaunchedEffect(Unit) {
            viewModel.successState.collect({ value ->
                if (value) {
                    val intent = Intent(context, SplashActivity::class.java)
                    // Starting the splash screen with clear-task and new-task flags makes it the
                    // root of a fresh task. `finish()` then closes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ActivityContent()
                // Draws nothing. It is composed next to the content so that its collector starts
                // as soon as the screen is first shown.
                HandleSingleEvents()
            }
        }
    }
}
