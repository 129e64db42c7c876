/*
 * Draws the welcome step of account creation and moves on to the "about yourself" step when the
 * user taps the bottom button. Each composition first passes the account type to the view model
 * and starts the navigation collector. It then reads the view model's state and uses
 * `myPanelNewAccount` to choose the title, its text size, whether a subtitle appears, and which
 * image is shown. The button calls `requestNavigation`, and the event it emits reaches
 * `HandleEvents`, which performs the navigation.
 */
package com.drarano.recorder.create_account.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import app.graphql.IconResources
import app.graphql.StringIds
import com.drarano.recorder.create_account.CreateAccountStep
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.bulletText
import com.drarano.ui_toolkit.UTButtons
import androidx.compose.runtime.LaunchedEffect
import theme.AppColors
import theme.ContentSizes
import theme.appTypography

// Navigates to the next step whenever the view model requests it.
@Composable
private fun HandleEvents(
    viewModel: RegistrationWelcomeViewModel, navController: NavHostController
) {
    // Keyed on `Unit`, so the collector starts once when this enters composition and is not
    // restarted on recomposition; it is cancelled when the screen leaves composition. Because the
    // view model's shared flow keeps no replay, a click only navigates while this collector is
    // running.
    LaunchedEffect(Unit) {
        viewModel.navigationEvents.collect {

            // Only a `true` event navigates, and the view model only ever emits `true`.
            if (it) {
                navController.navigate(CreateAccountStep.AboutYourselfStep.name)

            }
        }
    }
}


@Composable
fun RegistrationWelcomeScreen(
    registrationWelcomeViewModel: RegistrationWelcomeViewModel,
    navController: NavHostController, newAccountType: String
) {
    // This runs on every recomposition, not just the first. Each call repeats the view model's
    // handling of the account type.
    registrationWelcomeViewModel.onAccountTypeSelected(newAccountType)
    HandleEvents(
        registrationWelcomeViewModel, navController = navController
    )

    // `collectAsState` makes this function recompose whenever the state changes, and `.value`
    // takes the current snapshot for this pass.
    val uiState = registrationWelcomeViewModel.state.collectAsState().value

    // The state type is nullable, so nothing is drawn at all while it is null.
    uiState?.let {

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .padding(ContentSizes.defaultPadding),
            bottomBar = {
                UTButtons.primaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(StringIds.registrationWelcomeButton),
                    onClick = { registrationWelcomeViewModel.requestNavigation() })
            },
            containerColor = Color.White

        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
            ) {

                // The personalised title is used only when the account is a MyPanel one and both
                // names are present. For example, name "A" and company "B" fill the format
                // string's two placeholders in that order. If either name is null, the generic
                // title is shown even for a MyPanel account.
                val title = if (uiState.myPanelNewAccount && uiState.myPanelName != null && uiState.myPanelCompanyName != null) {

                    String.format(
                        stringResource(StringIds.registrationWelcomeMyPanelTitle),
                        uiState.myPanelName,
                        uiState.myPanelCompanyName
                    )

                } else {
                    stringResource(StringIds.registrationWelcomeTitle)
                }

                // The MyPanel title keeps the default `bodyLarge` size, while the generic title is
                // enlarged to `titleFontSize`.
                val titleStyle = if (uiState.myPanelNewAccount) {
                    MaterialTheme.typography.bodyLarge
                } else {
                    MaterialTheme.typography.bodyLarge.copy(fontSize = ContentSizes.titleFontSize)
                }

                Text(
                    text = title,
                    color = colorResource(ColorRes.titleText),
                    fontWeight = FontWeight.Bold,
                    style = titleStyle
                )

                // The subtitle appears only for the generic (non-MyPanel) welcome.
                if (!uiState.myPanelNewAccount) {
                    Text(
                        text = stringResource(StringIds.registrationWelcomeSubtitle),
                        modifier = Modifier.padding(top = ContentSizes.defaultPadding),
                        color = colorResource(ColorRes.subtitleText)
                    )
                }

                // All three bullets are always shown. Only this first one has top padding, which
                // separates the list from the title or subtitle above it.
                bulletText(
                    modifier = Modifier.padding(
                        start = ContentSizes.bulletStartPadding,
                        top = ContentSizes.defaultPadding
                    ),
                    text = stringResource(StringIds.registrationWelcomeBulletIntro),
                    style = appTypography.bodyText.copy(color = AppColors.bulletText)
                )
                bulletText(
                    modifier = Modifier.padding(start = ContentSizes.bulletStartPadding),
                    text = stringResource(StringIds.registrationWelcomeBulletFirst),
                    style = appTypography.bodyText.copy(color = AppColors.bulletText)
                )
                bulletText(
                    modifier = Modifier.padding(start = ContentSizes.bulletStartPadding),
                    text = stringResource(StringIds.registrationWelcomeBulletSecond),
                    style = appTypography.bodyText.copy(color = AppColors.bulletText)
                )

                // The image is picked by account type and has no content description. `weight(1f)`
                // gives it the Column's leftover height after the text.
                Image(
                    painter = painterResource(if (uiState.myPanelNewAccount) IconResources.registrationWelcomeMyPanelImage else IconResources.registrationWelcomeImage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ContentSizes.imageTopPadding)
                        .weight(1f)
                )
            }
        }
    }
}
