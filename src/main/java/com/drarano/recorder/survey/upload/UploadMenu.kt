/*
 * Shows a menu icon that opens an upload-help bottom sheet, an upload error dialog and a retry
 * confirmation dialog, each shown or hidden by one flag on the view model's state. isLoading
 * controls the sheet, isError the error dialog and isDone the retry dialog, and the click handlers
 * change these flags through matching set and clear calls on the view model. Tapping Retry in the
 * sheet sets done before clearing loading, so the sheet closes as the confirmation dialog opens,
 * and that dialog's positive button calls startUpload. A separate collector on startSignalFlow
 * relaunches SplashActivity and finishes the current activity whenever the flow emits true.
 */
package com.drarano.recorder.survey.upload

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.R
import com.drarano.recorder.common.utils.extensions.openURLWithResourceIdInBrowser
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.UTBottomSheet
import com.drarano.ui_toolkit.UTDialog
import dialogs.UploadErrorDialog
import theme.AppTypography
import theme.ContentSizes
import theme.surfaceShape
import theme.ThemeColors

/**
 * When mobileResultsId is null, the sheet leaves out the copyable session label and shows only the
 * title, body, help link and retry link.
 */
@Composable
fun UploadMenu(
    viewModel: SurveyUploadViewModel,
    mobileResultsId: String?
) {
    // Composition locals can only be read during composition, so the context and clipboard are
    // captured here for use inside the plain click lambdas below.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // Remembered so that the same host, with any snackbar it is showing, survives recomposition
    // instead of being recreated on every pass.
    val snackbarHostState = remember { SnackbarHostState() }

    // This is called before the early return below, so the restart collector is set up even while
    // state is still null.
    HandleSingleEvents(viewModel)

    // Observe the state, and when it's not null, show the upload menu
    val state = viewModel.state.collectAsState().value ?: return

    // The weighted spacer takes up all the free width and pushes the menu icon to the end of the
    // row.
    Row {
        Spacer(modifier = Modifier.weight(1f))

        // This click calls setLoading, and the sheet below is visible only while state.isLoading
        // is true.
        Icon(
            painter = painterResource(R.drawable.menuIcon),
            contentDescription = stringResource(R.string.resIdMenu),
            modifier = Modifier.padding(ContentSizes.sheetPadding()).clickable(onClick = {
                viewModel.setLoading()
            }))
    }

    // Dismissing the sheet by swipe or by tapping outside calls clearLoading, the same call the
    // help and retry links make after their own actions.
    UTBottomSheet(
        visible = state.isLoading,
        onDismiss = { viewModel.clearLoading() },
        content = {
            Box {
                // Top and Start arrangement stacks the title, body, optional session label and the
                // two links from the top-left of the sheet.
                Column(
                    modifier = Modifier
                        .padding(ContentSizes.itemSpacing())
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = stringResource(id = R.string.resIdTitle),
                        style = AppTypography.current().title.copy(
                            color = colorResource(id = ColorRes.text),
                            fontWeight = FontWeight.Bold
                        ))
                    Text(text = stringResource(id = R.string.resIdBody),
                        style = AppTypography.current().body.copy(color = colorResource(id = ColorRes.text)))

                    // Inside this block the value is known to be non-null, so the label always has
                    // an id to show and copy.
                    mobileResultsId?.let {
                        // Create our session id label when we have a mobile results id
                        Surface(modifier = Modifier
                            .padding(
                                top = ContentSizes.itemSpacing(),
                                bottom = ContentSizes.bottomSpacing()
                            )
                            .fillMaxWidth()
                            .clickable {
                                // Copy to clipboard
                                clipboardManager.setText(AnnotatedString(mobileResultsId.orEmpty()))
                                // Launched on the remembered scope because showing a snackbar
                                // suspends; the message string is read from context because this
                                // lambda is not composable.
                                scope.snackBar(
                                    context.getString(R.string.resIdCopied),
                                    snackbarHostState
                                )
                            },
                            shape = surfaceShape,
                            color = colorResource(id = ColorRes.surface)
                        ) {
                            Row(
                                modifier = Modifier.padding(ContentSizes.itemSpacing()),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // String.format inserts the id into the label resource, so that
                                // resource must hold exactly one placeholder for it.
                                Text(
                                    text = String.format(stringResource(R.string.resIdSessionLabel), mobileResultsId),
                                    modifier = Modifier
                                        .padding(end = ContentSizes.itemSpacing())
                                        .weight(1f),
                                    style = AppTypography.current().label.copy(
                                        color = colorResource(id = ColorRes.text)
                                    )
                                )

                                Icon(
                                    painter = painterResource(DrawableRes.infoIcon),
                                    contentDescription = null,
                                )
                            }
                        }
                    }

                    // clearLoading runs after the browser-open call whether or not it worked, so
                    // if the failure callback sets the error flag, the error dialog is shown
                    // without the sheet behind it.
                    Text(
                        text = stringResource(R.string.resIdHelp),
                        modifier = Modifier
                            .padding(bottom = ContentSizes.bottomSpacing())
                            .clickable {
                                // Open url to help
                                R.string.resIdHelpUrl.openURLWithResourceIdInBrowser(context) {
                                    // On failure opening the browser
                                    viewModel.setError()
                                }
                                // Hide the upload menu
                                viewModel.clearLoading()
                            },
                        style = AppTypography.current().link.copy(color = colorResource(id = ColorRes.text))
                    )

                    Text(
                        text = stringResource(R.string.resIdRetry),
                        modifier = Modifier
                            .padding(bottom = ContentSizes.bottomSpacing())
                            .clickable {
                                // Ask to retry
                                viewModel.setDone()
                                // Done is set first and the sheet cleared second, so the retry
                                // dialog can open as the sheet closes. Clearing done is left to
                                // that dialog's dismiss handler.
                                viewModel.clearLoading()
                            },
                        style = AppTypography.current().link.copy(color = colorResource(id = ColorRes.text))
                    )
                }

                // Placed in the same Box as the column and aligned bottom-center, so the copy
                // confirmation appears over the sheet's content.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }
    )

    // Upload error dialog
    UploadErrorDialog(
        visible = state.isError,
        onDismiss = {
            viewModel.clearError()
        }
    )

    // Retry upload dialog
    UTDialog(
        title = stringResource(id = R.string.resIdUploadTitle),
        text = stringResource(id = R.string.resIdUploadMessage),
        positiveText = stringResource(id = R.string.resIdRetry),
        onPositive = {
            viewModel.startUpload()
        },
        positiveColor = ThemeColors.primary,
        showDialog = state.isDone,
        onDismiss = {
            viewModel.clearDone()
        },
    )
}

/**
 * Collects one-shot restart signals from the view model; these are kept out of state so that a
 * restart is not repeated when the screen recomposes.
 */
@Composable
private fun HandleSingleEvents(viewModel: SurveyUploadViewModel) {
    // The cast requires this composable to be hosted directly in an Activity; any other context
    // type throws ClassCastException here.
    val activity = (LocalContext.current as Activity)

    // The Unit key starts this coroutine once when the composable enters composition and cancels
    // it when it leaves, so recomposition never adds a second collector.
    LaunchedEffect(Unit) {
        // Emissions of false are ignored, and each true triggers its own relaunch.
        viewModel.startSignalFlow.collect() { start ->
            if(start) {
                val intent = Intent(activity, SplashActivity::class.java)
                // CLEAR_TOP removes any activities above an existing SplashActivity in the task,
                // and finishing the current activity keeps this screen from staying behind the
                // relaunched splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
