/*
 * Shows a full-screen dialog that lists feature flags, each with a switch whose new value is
 * written to the view model. DebugMenuFeatureFlag renders only while showState is true. It reads a
 * flag-to-enabled map from model.getFlagsState() and gives each entry to FeatureFlagDebugMenuItem
 * along with a remembered per-row boolean. Tapping a row flips that boolean, then passes it to
 * model.setFlagEnabled, so the switch updates without waiting on the model.
 */
package debugmenu.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.startup.debug_menu.DebugMenuFeatureFlagViewModel
import theme.AppColors
import theme.ContentSizes
import com.drarano.ui_toolkit.UTButtons

@Composable
fun DebugMenuFeatureFlag(
    model: DebugMenuFeatureFlagViewModel = getViewModel(),
    showState: MutableState<Boolean> = mutableStateOf(false),
    onDismiss: (() -> Unit)? = null
) {
    if (showState.value) {
        // Back press closes the dialog but an outside tap does not, and turning off the platform
        // default width lets fillMaxSize span the whole window.
        Dialog(
            onDismissRequest = {
                onDismiss?.invoke()
                showState.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(ContentSizes.screenPadding())
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weight gives the list the leftover height, keeping the Done button on screen
                // below it.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // Items have no keys, so each remembered toggle state is tied to its row's
                    // position in the list.
                    model.getFlagsState().value.forEach { (flag, enabled) ->
                        item {
                            // Each row keeps its own toggle state, seeded from the flag's current value.
                            remember { mutableStateOf(enabled) }
                                .let { state -> flag.FeatureFlagDebugMenuItem(state, model) }
                        }
                    }
                }
                UTButtons.primaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(ContentSizes.itemPadding()),
                    text = "Done",
                    onClick = {
                        showState.value = false
                        onDismiss?.invoke()
                    }
                )
            }
        }
    }
}

@Composable
private fun FeatureFlag.FeatureFlagDebugMenuItem(state: MutableState<Boolean>, model: DebugMenuFeatureFlagViewModel) {
    // The whole row takes the tap, because the switch has a null onCheckedChange and handles no
    // input itself.
    Row(
        modifier = Modifier
            .padding(ContentSizes.itemPadding())
            .clickable(onClick = {
                state.value = !state.value
                model.setFlagEnabled(this@FeatureFlagDebugMenuItem, state.value)
            })
    ) {
        Switch(
            checked = state.value,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(
                checkedTrackColor = AppColors.switchTrack,
                checkedThumbColor = AppColors.switchThumb
            )
        )
        Text(
            text = name,
            modifier = Modifier.padding(start = ContentSizes.textSpacing())
        )
    }
}
