/*
 * Shows the end of account registration with a full progress bar, a title, a message, an image and
 * a continue button. Each of these comes in two variants, and panelUserCreated picks between them.
 * The screen passes the account type to the view model and ignores back presses. It draws nothing
 * until the state is non-null. Clicks go through ContinueClickAction, while HandleEvents collects
 * events so that a true value restarts the app at the splash activity.
 */
package com.drarano.recorder.create_account.completed

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.drarano.recorder.R
import com.drarano.ui_toolkit.R as ToolkitR
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.LinearProgressIndicator
import theme.ContentSizes

@Composable
fun RegistrationCompletedScreen(
    registrationCompletedViewModel: RegistrationCompletedViewModel,
    newAccountType: String) {

    // Called in the composable body, so it runs again on every recomposition, not just once.
    registrationCompletedViewModel.onAccountTypeSelected(newAccountType)

    // Back presses are consumed without any action on this screen
    BackHandler(onBack = EmptyAction)
    // Placed before the early return so event collection starts even while the state is still
    // null.
    HandleEvents(registrationCompletedViewModel)
    // A null state returns early and leaves the screen blank; the next non-null value recomposes
    // it.
    val uiState = registrationCompletedViewModel.state.collectAsState().value ?: return

    val button = if(uiState.panelUserCreated) { stringResource(R.string.registration_completed_panel_button) } else { stringResource(R.string.registration_completed_button) }
    // In the bottom bar the button stays pinned while the column scrolls; the action captures this
    // composition's uiState.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(ContentSizes.screenPadding),
        bottomBar = {
            UTButtons.primaryButton(
                Modifier.fillMaxWidth(),
                text = button,
                onClick = ContinueClickAction(uiState, registrationCompletedViewModel)
            )
        },
        containerColor = Color.Transparent
    ) {
        innerPadding ->
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {

            // A progress of 1f shows the flow as complete.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ContentSizes.indicatorHeight),
                1f)

            // The title, the body and the image each repeat the panelUserCreated choice made for
            // the button text.
            val title = if(uiState.panelUserCreated) { stringResource(R.string.registration_completed_panel_title) } else { stringResource(R.string.registration_completed_title) }

            // Marked as a heading so screen readers can jump to it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ContentSizes.textSpacing)
                    .semantics(properties = MarkAsHeading),
                text = title,
                color = colorResource(ToolkitR.color.title_text),
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.headlineMedium
            )
            val body = if(uiState.panelUserCreated) { stringResource(R.string.registration_completed_panel_message) } else { stringResource(R.string.registration_completed_message) }

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ContentSizes.textSpacing),
                text = body,
                color = colorResource(ToolkitR.color.body_text),
                style = MaterialTheme.typography.bodyLarge
            )

            val icon = if(uiState.panelUserCreated) { painterResource(R.drawable.registration_completed_panel_image) } else { painterResource(R.drawable.registration_completed_image) }
            // A null description keeps the image out of accessibility output; weight(1f) gives it
            // the space left after the texts.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().weight(1f)
            )
        }
    }
}

/**
 * Opens the splash screen once the view model signals it.
 */
@Composable
fun HandleEvents(registrationCompletedViewModel: RegistrationCompletedViewModel) {
    // The cast throws ClassCastException unless the local context is an Activity.
    val activity = LocalContext.current as Activity
    // Keyed on Unit, collection starts once on entering composition and is cancelled on leaving
    // it.
    LaunchedEffect(Unit) {
        registrationCompletedViewModel.events.collect(SplashNavigationCollector(activity))
    }
}
