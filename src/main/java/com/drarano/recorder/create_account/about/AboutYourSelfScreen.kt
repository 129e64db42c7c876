/*
 * Shows the account-creation step that collects a first and last name and moves to the location
 * step once they are accepted. The text typed into the two fields stays in local Compose state and
 * reaches the view model only when Continue calls submitNames. The view model's state stream
 * supplies the error flags and messages drawn under each field. A separate collector listens to
 * the view model's navigateToLocation stream and calls the NavHostController when it emits true.
 */
package com.drarano.recorder.create_account.about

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.navigation.NavHostController
import com.drarano.recorder.create_account.CreateAccountStep
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.LinearProgressIndicator
import com.drarano.ui_toolkit.TextField
import resources.R

import theme.fieldSpacing
import theme.headerTopPadding
import theme.progressBarHeight
import theme.screenPadding

@Composable
fun AboutYourSelfScreen(
    aboutYourselfViewModel: AboutYourselfViewModel,
    navController: NavHostController,
    newAccountType: String
) {
    // This call sits directly in the composable body, so it runs on every recomposition, not just
    // the first. onAccountTypeSelected therefore receives the same newAccountType many times.
    aboutYourselfViewModel.onAccountTypeSelected(newAccountType)
    // The collector must be registered before the user can press Continue, or an acceptance
    // emitted by submitNames would have nothing listening for it.
    HandleEvents(aboutYourselfViewModel, navController)

    // state can hold null. While it does, the let below renders nothing, so the screen stays blank
    // until the first non-null state arrives.
    val uiState by aboutYourselfViewModel.state.collectAsState()
    uiState?.let {
        // remember has no key, so these fields take firstName and lastName only on first
        // composition. Later uiState changes do not overwrite what the user typed. The typed text
        // lives here until Continue passes it to submitNames.
        var firstNameField by remember { mutableStateOf(it.firstName) }
        var lastNameField by remember { mutableStateOf(it.lastName) }

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .padding(screenPadding),
            bottomBar = {
                UTButtons.primaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.continue_button),
                    onClick = {
                        aboutYourselfViewModel.submitNames(firstNameField, lastNameField)
                    }
                )
            },
            containerColor = Color.White,
            content = { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The progress value is a fixed 0.2f, so this step always fills one fifth of
                    // the bar, whatever the user enters.
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(progressBarHeight),
                        progress = 0.2f
                    )

                    // The heading semantics let accessibility services treat the title as a
                    // heading they can jump to.
                    Text(
                        text = stringResource(R.string.about_yourself_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = headerTopPadding)
                            .semantics { heading() },
                        color = colorResource(ColorRes.textPrimary),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineLarge
                    )

                    Text(
                        text = stringResource(R.string.about_yourself_subtitle),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = headerTopPadding),
                        color = colorResource(ColorRes.textSecondary),
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Spacer(modifier = Modifier.weight(0.36f))

                    // The field shows an error when firstNameError is set or the blank flag is on.
                    // With only the blank flag on, no message comes from the view model, so the
                    // field_required string is shown instead. Inside onValueChange, it is the new
                    // text and shadows the outer state.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        label = stringResource(R.string.first_name),
                        value = firstNameField.orEmpty(),
                        isError = it.firstNameError != null || it.showFirstNameBlankError,
                        error = it.firstNameError ?: stringResource(R.string.field_required),
                        singleLine = true,
                        maxLines = 1,
                        keyboardImeAction = ImeAction.Next,
                        onValueChange = {
                            firstNameField = it
                            aboutYourselfViewModel.resetPanelFields()
                        }
                    )

                    // ImeAction.Done is used here and Next on the first field, so the keyboard
                    // moves from first name to last name and then finishes. Editing this field
                    // calls resetNameFields, while editing the first field calls resetPanelFields.
                    TextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = fieldSpacing),
                        label = stringResource(R.string.last_name),
                        value = lastNameField.orEmpty(),
                        isError = it.lastNameError != null || it.showLastNameBlankError,
                        error = it.lastNameError ?: stringResource(R.string.field_required),
                        singleLine = true,
                        maxLines = 1,
                        keyboardImeAction = ImeAction.Done,
                        onValueChange = {
                            lastNameField = it
                            aboutYourselfViewModel.resetNameFields()
                        }
                    )

                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        )
    }
}

/**
 * Navigates to the location step once the view model signals that the names were accepted.
 */
@Composable
fun HandleEvents(aboutYourselfViewModel: AboutYourselfViewModel, navController: NavHostController) {
    // Keying on Unit starts the collection once when this composable enters composition. It keeps
    // running across recompositions and is cancelled when the composable leaves.
    LaunchedEffect(Unit) {
        // A false emission is ignored. Only true values cause navigation, and each true emission
        // navigates again.
        aboutYourselfViewModel.navigateToLocation.collect {
            if (it) {
                // The route is the enum constant's name string, so it must match the name used
                // when the location destination was registered in the navigation graph.
                navController.navigate(CreateAccountStep.LocationStep.name)
            }
        }
    }
}
