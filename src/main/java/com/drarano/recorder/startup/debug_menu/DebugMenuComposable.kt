/*
 * Shows a debug dialog whose buttons either open one of two sub-dialogs or restart the app. The
 * menu opens only while the caller's visible state is true. Its first two buttons write a dialog
 * type into the view model state, and DebugMenuComposable reads that state back to pick the
 * sub-dialog to show; each sub-dialog's dismiss clears the type again. The Close button takes a
 * separate path: the view model emits on a shared flow, and HandleSingleEvents reacts by
 * relaunching the splash screen and ending the process.
 */
package com.drarano.recorder.startup.debug_menu

import androidx.compose.ui.graphics.Color
import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.UTButtons
import theme.ContentSizes.defaultPadding
import debugmenu.feature.DebugMenuFeatureFlag

@Composable
fun DebugMenuComposable(
    model: DebugMenuViewModel = getViewModel(),
    visible: MutableState<Boolean> = mutableStateOf(false),
    onDismiss: (() -> Unit)? = null
) {
    // The event listener is composed on every call, so close events are handled even while the
    // menu is hidden.
    DebugMenuContent(visible, onDismiss, model)
    HandleSingleEvents(model)

    // The sub-dialogs are composed only when the view model state is non-null. Each gets a show
    // flag that is true just for its own type, so at most one of them is shown.
    val state = model.state.collectAsState().value
    state?.let {
        with(it) {
            DebugMenuFeatureFlag(
                showState = mutableStateOf(type == DebugMenuViewModel.DialogType.ChangeFeatureFlag),
                onDismiss = {
                    model.dismissDialog()
                }
            )

            DebugMenuChangeStackComposable(
                showDialog = mutableStateOf(type == DebugMenuViewModel.DialogType.ChangeStack),
                onDismiss = {
                    model.dismissDialog()
                }
            )
        }
    }
}

@Composable
private fun DebugMenuContent(
    visible: MutableState<Boolean>,
    onDismiss: (() -> Unit)?,
    model: DebugMenuViewModel
) {
    // With the default visible state of false, the menu stays hidden unless a caller passes a
    // state it sets to true.
    if (visible.value) {
        // Back press dismisses the dialog, hiding the menu and notifying the caller, but taps
        // outside do not. The platform width limit is off, so the box spans the screen width less
        // its padding.
        Dialog(
            onDismissRequest = {
                visible.value = false
                onDismiss?.invoke()
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(defaultPadding)
                    .background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    UTButtons.primaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(defaultPadding),
                        text = "Change stack",
                        onClick = {
                            model.showDialog(DebugMenuViewModel.DialogType.ChangeStack)
                        })

                    UTButtons.primaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(defaultPadding),
                        text = "Change feature flag",
                        onClick = {
                            model.showDialog(DebugMenuViewModel.DialogType.ChangeFeatureFlag)
                        })

                    UTButtons.secondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(defaultPadding),
                        text = "Close",
                        onClick = {
                            model.emitCloseEvent()
                        })
                }
            }
        }
    }
}

@Composable
private fun HandleSingleEvents(model: DebugMenuViewModel) {
    // The composition's context must be an Activity, since it is used to start the splash screen
    // and to finish itself.
    val activity = LocalContext.current as Activity
    // Keyed on Unit, so the collector starts once when this enters composition and is cancelled
    // when it leaves. A close event emitted while nothing is collecting is lost.
    LaunchedEffect(Unit) {
        model.closeEventsFlow.collect {
            if (it) {
                // Restart the app from the splash screen and kill the current process
                val intent = Intent(activity, SplashActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                activity.startActivity(intent)
                activity.finish()
                // This ends the whole process, not just this activity, after the splash launch has
                // been requested.
                Runtime.getRuntime().exit(0)
            }
        }
    }
}
