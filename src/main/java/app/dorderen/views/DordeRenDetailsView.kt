/*
 * Renders a problem-report details screen for the selected problem and connects its text input,
 * submission and result events to RAPViewModel. DordeRenDetailsView reads the view model's state
 * flow and keeps the typed description locally. It forwards each edit to the view model and
 * submits the text from the bottom button. HandleSingleEventsWithLifecycle is composed inside the
 * screen's column and shares its SnackbarHostState. A true error value shows a snackbar, and a
 * true success value starts DordeRenSuccessActivity.
 */
package app.dorderen.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel
import com.drarano.recorder.px.dorderen.DordeRenSuccessActivity
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.CircularProgressIndicator
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.WrittenTask
import com.drarano.ui_toolkit.R as toolkitR
import recorder.R as recorderR
import theme.AppColors
import theme.headerPadding
import theme.standardPadding
import theme.textPadding

/**
 * The view model defaults to getViewModel(), so callers and previews can pass their own instance.
 * Back navigation is left entirely to the onBack lambda.
 */
@Composable
fun DordeRenDetailsView(
    rapViewModel: RAPViewModel = getViewModel(),
    onBack: () -> Unit
) {
    // The host is remembered so the same instance survives recomposition, and the snackbar events
    // below post to it.
    val snackBarHostState = remember { SnackbarHostState() }
    // Each new emission from the view model's state flow triggers recomposition, and this value is
    // read again.
    val state = rapViewModel.state.collectAsState().value
    // Nothing is drawn while the state is null. The saved text and the event handlers are
    // created only after state becomes non-null.
    if (state != null) {
        // rememberSaveable keeps the typed text across configuration changes. The view model gets
        // the same text through onProblemTextChanged, but this local copy is the one sent on
        // submit.
        var description by rememberSaveable { mutableStateOf("") }

        // The submit button sits in the bottom bar, so it stays outside the scrolling-free column
        // content. It sends whatever the description holds at click time.
        Scaffold(
            bottomBar = {
                UTButtons.primaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = standardPadding,
                            bottom = standardPadding,
                            start = standardPadding,
                            end = standardPadding
                        ),
                    text = stringResource(recorderR.string.btn_submit_report_problems),
                    onClick = { rapViewModel.submitProblemText(description) }
                )
            },
            snackbarHost = { SnackbarHost(snackBarHostState) },
            containerColor = Color.White,
            content = { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Placing the event handler here ties its LaunchedEffects to the content's
                    // composition, so they start only once state is non-null and stop when the
                    // screen leaves composition.
                    HandleSingleEventsWithLifecycle(rapViewModel, snackBarHostState)

                    IconButton(
                        onClick = { onBack() },
                        modifier = Modifier.padding(top = headerPadding)
                    ) {
                        // The null content description means accessibility services get no label
                        // for this back arrow.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }

                    Text(
                        text = stringResource(recorderR.string.tv_report_a_problem_title),
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(start = standardPadding, end = standardPadding),
                        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
                    )

                    // The second element of selectedProblem is shown as the subtitle. When no
                    // problem is selected, the text is empty.
                    Text(
                        text = state.selectedProblem?.second as String? ?: "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(
                                start = standardPadding,
                                top = textPadding,
                                end = standardPadding,
                                bottom = standardPadding
                            ),
                        style = MaterialTheme.typography.titleMedium
                    )

                    Text(
                        text = stringResource(recorderR.string.tv_what_to_report),
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(
                                start = standardPadding,
                                top = textPadding,
                                end = standardPadding,
                                bottom = textPadding
                            ),
                        style = MaterialTheme.typography.bodyLarge
                    )

                    // With minLines and maxLines both set to 6, the field asks for a fixed
                    // six-line height. Each change updates the saved local text first and then the
                    // view model.
                    WrittenTask(
                        modifier = Modifier.padding(
                            start = standardPadding,
                            end = standardPadding,
                            bottom = standardPadding
                        ),
                        label = stringResource(recorderR.string.cd_report_a_problem),
                        value = description,
                        maxLines = 6,
                        minLines = 6,
                        onValueChange = { text ->
                            description = text
                            rapViewModel.onProblemTextChanged(text)
                        },
                        backgroundColor = Color.White
                    )

                    // Shown only when follow-up questions are expected
                    if (state.helpOptions.flatMap { it.options.orEmpty() }
                            .any { it.key == state.selectedProblem?.first && it.showBanner }) {
                        // The condition flattens every help option, treating null option lists as
                        // empty. It matches on the selected problem's first element. For example,
                        // a selection whose first element equals an option key with showBanner
                        // true shows this banner. When no problem is selected, keys are compared
                        // against null.
                        UTBanner(
                            modifier = Modifier.padding(bottom = standardPadding),
                            text = stringResource(recorderR.string.ubnnr_you_ll_be_asked_to_answer_more_questions),
                            iconRes = toolkitR.drawable.ic_info,
                            bannerColor = AppColors.infoBannerColor
                        )
                    }

                    // This notice banner is always shown, whatever problem is selected.
                    UTBanner(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(recorderR.string.ubnnr_what_not_to_report),
                        iconRes = recorderR.drawable.ic_info_black_24dp,
                        bannerColor = AppColors.noticeBannerColor
                    )

                    // The weighted spacer takes up the column's remaining height, which pushes the
                    // progress indicator to the bottom of the full-size column.
                    Spacer(modifier = Modifier.weight(1f))

                    // Visibility follows isSubmitting on each recomposition.
                    CircularProgressIndicator(addBackground = true, show = state.isSubmitting)
                }
            }
        )
    }
}

/**
 * This function collects one-off events from the view model and draws nothing itself.
 */
@Composable
fun HandleSingleEventsWithLifecycle(
    viewModel: RAPViewModel,
    snackbarHostState: SnackbarHostState
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // flowWithLifecycle only collects while the lifecycle is at least STARTED, so errors are not
    // shown while the screen is stopped. The wrapped flow is rebuilt if the source flow or the
    // lifecycle owner changes.
    val submitErrorFlow = remember(viewModel.submitErrorState, lifecycleOwner) {
        viewModel.submitErrorState.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
    // Keyed on Unit, this effect starts once when it enters composition and is cancelled when it
    // leaves. It keeps collecting the flow it first captured.
    LaunchedEffect(Unit) {
        submitErrorFlow
            .collect { showError ->
                if (showError) {
                    // Only true values produce a snackbar, and false emissions are ignored.
                    snackBar(context.getString(recorderR.string.generic_error), snackbarHostState)
                }
            }
    }
    // Unlike the error flow, the success flow is collected directly, so it is gathered for as long
    // as this composable stays in composition, whatever the lifecycle state.
    LaunchedEffect(Unit) {
        viewModel.submitSuccessState
            .collect { showSuccess ->
                if (showSuccess) {
                    // The activity is started from the composition's context, and each true value
                    // starts it again.
                    context.startActivity(
                        DordeRenSuccessActivity.createIntent(context)
                    )
                }
            }
    }
}
