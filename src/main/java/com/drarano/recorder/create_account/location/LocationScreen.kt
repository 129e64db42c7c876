/*
 * Draws the location step of account creation and moves to the next step when the view model says
 * so. LocationScreen passes the account type to the view model, starts HandleEvents, and draws
 * only once the view model's state is non-null. The typed postcode is kept in local Compose state,
 * and only the Continue button hands it to submitZipCode. The view model then answers through
 * proceedFlow or skipFlow, and HandleEvents turns those answers into navigation, while error
 * display follows the state flow.
 */
package com.drarano.recorder.create_account.location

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
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavHostController
import com.drarano.recorder.create_account.CreateAccountStep
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.LinearProgressIndicator
import com.drarano.ui_toolkit.R as ToolkitR
import com.drarano.ui_toolkit.TextField
import resources.R
import theme.AppColors
import theme.ContentSizes

/**
 * Turns two view model flows into navigation: true on proceedFlow opens the payment info step,
 * true on skipFlow opens the username step, and false values are ignored.
 */
@Composable
fun HandleEvents(
    locationViewModel: LocationViewModel,
    navController: NavHostController
) {
    // Keyed on Unit, so collection starts once when this composable enters composition and is not
    // restarted by recomposition; leaving composition cancels it.
    LaunchedEffect(Unit) {
        locationViewModel.proceedFlow.collect{ goToPersonalInfo ->
            if(goToPersonalInfo) {
                navController.navigate(CreateAccountStep.PaymentInfoStep.name)
            }
        }
    }

    // Each flow gets its own effect because collect does not return until its flow completes, so a
    // second collect in the same block would wait behind the first.
    LaunchedEffect(Unit) {
        locationViewModel.skipFlow.collect{ goToPersonalInfo ->
            if(goToPersonalInfo) {
                navController.navigate(CreateAccountStep.UsernameStep.name)
            }
        }
    }
}

/**
 * newAccountType only reaches the view model, and the UI itself is built from
 * locationViewModel.state.
 */
@Composable
fun LocationScreen(locationViewModel: LocationViewModel, navController: NavHostController, newAccountType : String) {
    // This runs when the screen first appears and again only when the account type changes.
    LaunchedEffect(newAccountType) {
        locationViewModel.onAccountTypeChanged(newAccountType)
    }
    // Called on every recomposition, but the Unit-keyed effects inside keep a single collector per
    // flow.
    HandleEvents(locationViewModel, navController)

    // While the state value is null, the let block below is skipped and nothing is drawn.
    val locationState = locationViewModel.state.collectAsState()
    // locationText is seeded from postcode only when this block first composes, so later postcode
    // changes in the state do not overwrite what the user typed; a null postcode shows as an empty
    // field.
    locationState.value?.let { locationState ->
        var locationText by remember { mutableStateOf(locationState.postcode) }

        // The button sits in the bottom bar, outside the scrolling column, so it stays visible,
        // and paddingValues keeps the column content from drawing under it.
        Scaffold(
            modifier = Modifier.fillMaxSize().padding(ContentSizes.screenPadding()),
            bottomBar = {
                UTButtons.primaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.location_continue), onClick = {
                        locationViewModel.submitZipCode(locationText)
                    },
                )
            },
            containerColor = Color.White
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Progress is a fixed fraction for this step and does not change with input.
                LinearProgressIndicator(modifier = Modifier
                    .fillMaxWidth()
                    .height(ContentSizes.progressBarHeight()),
                    progress = 0.4f)

                // The heading semantics let accessibility services jump to this title as a
                // heading.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ContentSizes.sectionSpacing())
                        .semantics { heading() },
                    text = stringResource(R.string.location_title),
                    color = colorResource(ToolkitR.color.title_text),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineLarge,
                )

                Text(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ContentSizes.sectionSpacing()),
                    text = stringResource(R.string.location_description), color = colorResource(ToolkitR.color.body_text),
                    style = MaterialTheme.typography.bodyMedium)

                Spacer(modifier = Modifier.weight(0.36f))

                // The field shows an error when there is a message or when showLocationError alone
                // is set. Only Continue sends the text to submitZipCode; edits just call
                // clearError, which receives no value.
                TextField(
                    label = stringResource(R.string.location_postcode_label),
                    modifier = Modifier.fillMaxWidth(),
                    value = locationText ?: "",
                    isError = locationState.locationServerError != null || locationState.showLocationError,
                    // Shows the error message when there is one, otherwise the field hint
                    error = locationState.locationServerError ?: stringResource(R.string.location_postcode_hint),
                    singleLine = true,
                    maxLines = 1,
                    keyboardType = KeyboardType.Number,
                    onValueChange = { zipcode : String ->
                        locationText = zipcode
                        locationViewModel.clearError()
                    },
                )

                // This spacer is the last child of the column.
                Spacer(modifier = Modifier.weight(1f))

            }
        }
    }
}
