/*
 * Builds a payment setup screen and routes all of its behaviour through
 * SetUpPaymentsActivityViewModel. User taps on the cards, sheets, dialogs and back icon call view
 * model methods. The view model answers by publishing a new state, collected in onCreate, whose
 * flags decide which banner, bottom sheet, dialog or progress overlay is visible and when the
 * activity finishes. URLs the view model emits on eventRelay go another way: HandleSingleEvents
 * opens them in a Custom Tab. createIntent builds the launch intent and can carry a connect code
 * as an extra.
 */
package com.drarano.recorder.payment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import dialogs.NoBrowserDialog
import com.drarano.ui_toolkit.CircularProgressIndicator
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.UTBottomSheet
import com.drarano.ui_toolkit.UTDialog
import com.drarano.ui_toolkit.UTNavigationBackIcon
import com.drarano.ui_toolkit.UTSimpleCard
import com.drarano.ui_toolkit.UTTopAppBar
import dagger.hilt.android.AndroidEntryPoint
import effects.FinishActivityEffect
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.AppTheme
import theme.ContentSizes
import theme.typography

/**
 * Hilt processes this annotation and supplies the Hilt_SetUpPaymentsActivity base class, which
 * lets viewModels() below obtain a Hilt-provided view model.
 */
@AndroidEntryPoint
open class SetUpPaymentsActivity : Hilt_SetUpPaymentsActivity() {
    /**
     * Because the companion is named, callers can use SetUpPaymentsActivity.createIntent(...) or
     * IntentFactory.createIntent(...).
     */
    companion object IntentFactory {
        fun createIntent(context: Context, connectCode: String? = null) =
            Intent(
                context,
                SetUpPaymentsActivity::class.java
            ).apply {
                // A null code adds no extra at all, but an empty string is still stored. For
                // example, createIntent(ctx, "abc") puts "abc" under "pp_connect_code", and any
                // reader must use that exact key.
                if (connectCode != null) {
                    putExtra("pp_connect_code", connectCode)
                }
            }
    }

    /**
     * The viewModels delegate is lazy and scoped to this activity, so the same instance survives
     * configuration changes. It is open so a subclass can supply a different view model.
     */
    protected open val viewModel by viewModels<SetUpPaymentsActivityViewModel>()

    // Opens every URL emitted by the view model in a Custom Tab.
    @Composable
    private fun HandleSingleEvents() {
        val context = LocalContext.current
        // The effect below captures the builder from the composition in which it started, so
        // builders created on later recompositions go unused.
        val customTabsIntent = CustomTabsIntent
            .Builder()
        // Keyed on Unit, so collection starts once and stops only when this composable leaves
        // composition. Null values from eventRelay are skipped.
        LaunchedEffect(Unit) {
            viewModel.eventRelay.collect { url ->
                url?.let {
                    // The colour scheme and title settings are applied again for every URL on that
                    // same builder, which has no extra effect after the first time.
                    customTabsIntent.setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
                    customTabsIntent.setShowTitle(false)
                    try {
                        customTabsIntent.build().also {
                            // Assigning flags replaces whatever flags the built intent already had
                            // rather than adding to them. NO_HISTORY keeps the tab's activity out
                            // of the back stack once the user leaves it.
                            it.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
                            // Uri.parse does not validate the string, so only a missing handler
                            // reaches the catch below, not a malformed URL.
                            it.launchUrl(context, Uri.parse(url))
                        }
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        // When no activity can open the URL, the view model's showLoading raises
                        // the no-browser dialog.
                        viewModel.showLoading()
                    }
                }
            }
        }
    }

    /**
     * Places the title and subtitle one above the other at the top. The caller's modifier is
     * applied before fillMaxWidth, so any padding it carries sits outside the full-width box.
     */
    @Composable
    private fun HeaderView(modifier: Modifier) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(StringIds.headerTitle),
                style = typography().title,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(StringIds.headerSubtitle),
                modifier = Modifier.padding(top = ContentSizes.mediumSpacing()),
                style = typography().body
            )
        }
    }

    /**
     * The secondary action passes fromStepOne = true, while VerificationFailedBottomSheet calls
     * the same handler with false. This lets the view model tell which entry point was used.
     */
    @Composable
    private fun FirstCard(modifier: Modifier = Modifier) {
        UTSimpleCard(
            modifier = modifier,
            title = stringResource(StringIds.firstCardTitle),
            titleFontWeight = FontWeight.Bold,
            descriptorText = stringResource(StringIds.firstCardDescription),
            onSecondaryActionText = stringResource(StringIds.firstCardCta),
            titleIcon = IconResources.firstCardImage,
            onPrimaryActionText = stringResource(StringIds.connectButton),
            onPrimaryAction = { viewModel.onConnectTapped() },
            onSecondaryAction = { viewModel.onHowToGetVerifiedTapped(fromStepOne = true) },
        )
    }

    /**
     * Has only a secondary action and no primary button or title icon, unlike FirstCard.
     */
    @Composable
    private fun SecondCard(modifier: Modifier = Modifier) {
        UTSimpleCard(
            modifier = modifier,
            title = stringResource(StringIds.secondCardTitle),
            titleFontWeight = FontWeight.Bold,
            descriptorText = stringResource(StringIds.secondCardDescription),
            onSecondaryActionText = stringResource(StringIds.secondCardCta),
            onSecondaryAction = { viewModel.onFaqsTapped() }
        )
    }

    /**
     * Visibility comes only from the visible argument. With secondaryDismissesSheet set to false,
     * hiding the sheet after the call-to-action depends on the view model changing
     * showInfoBottomSheet.
     */
    @Composable
    private fun InfoBottomSheet(visible: Boolean) {
        UTBottomSheet(
            visible = visible,
            onDismiss = { viewModel.dismissDialogs() },
            secondaryText = stringResource(StringIds.infoBottomSheetCta),
            secondaryAction = { viewModel.onCreatePaypalTapped() },
            secondaryDismissesSheet = false,
            content = PaymentComposables.detailsContent
        )
    }

    /**
     * Dismissing calls dismissConnectError rather than dismissDialogs. The primary button reuses
     * the first card's call-to-action text.
     */
    @Composable
    private fun VerificationFailedBottomSheet(visible: Boolean) {
        UTBottomSheet(
            visible = visible,
            onDismiss = { viewModel.dismissConnectError() },
            primaryText = stringResource(StringIds.firstCardCta),
            primaryAction = { viewModel.onHowToGetVerifiedTapped(fromStepOne = false) },
            primaryDismissesSheet = false,
            content = PaymentComposables.introContent
        )
    }

    @Composable
    private fun VerificationFailedBanner() {
        val subject = stringResource(StringIds.verificationFailedTitle)
        val content = stringResource(StringIds.verificationFailedMessage)
        // Only the subject and its trailing ": " are bold. With a subject "A" and a message "B",
        // the banner reads "A: B" with "A: " in bold.
        val subjectText = AnnotatedString(
            "$subject: ",
            SpanStyle(fontWeight = FontWeight.Bold)
        )
        // plus returns a new AnnotatedString, so the concatenation is passed to the banner through
        // let.
        subjectText.plus(AnnotatedString(content)).let {
            UTBanner(
                modifier = Modifier.padding(top = ContentSizes.largeSpacing()),
                iconRes = IconResources.bannerIcon,
                bannerColor = AppColors.onError,
                iconTint = Color.Black,
                annotatedText = it
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because Hilt injection and the activity's setup happen
        // there before setContent and the view model are used.
        super.onCreate(savedInstanceState)
        setContent {
            // The state value can be null. Until it is not, only the header and the two cards
            // render and no overlay or finish effect is composed.
            val uiState = viewModel.state.collectAsState()
            // Composed outside AppTheme because it draws nothing and only starts the URL
            // collector.
            HandleSingleEvents()
            AppTheme {
                // The back icon calls markVerified instead of finishing directly. The screen
                // closes only when the state's finishActivity flag reaches FinishActivityEffect.
                Scaffold(
                    topBar = {
                        UTTopAppBar(
                            title = stringResource(StringIds.setUpPaymentsTitle),
                            navigationIcon = {
                                UTNavigationBackIcon(
                                    onBackClick = { viewModel.markVerified() },
                                    tint = AppColors.onBackground
                                )
                            }
                        )
                    },
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier
                                .padding(innerPadding)
                                .fillMaxSize()
                                .background(AppColors.background)
                        ) {
                            // Scrolls vertically so the banner, header and cards stay reachable on
                            // short screens.
                            Column(
                                modifier = Modifier
                                    .padding(
                                        start = ContentSizes.mediumSpacing(),
                                        end = ContentSizes.mediumSpacing()
                                    )
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState())
                            ) {
                                // The comparison with true is needed because the nullable state
                                // makes this expression a Boolean?.
                                if (uiState.value?.showVerificationFailedBanner == true) {
                                    VerificationFailedBanner()
                                }
                                HeaderView(
                                    modifier = Modifier
                                        .padding(
                                            top = ContentSizes.largeSpacing(),
                                            bottom = ContentSizes.largeSpacing()
                                        )
                                )
                                FirstCard(
                                    modifier = Modifier
                                        .padding(
                                            top = ContentSizes.extraLargeSpacing()
                                        )
                                )
                                SecondCard(
                                    modifier = Modifier
                                        .padding(
                                            top = ContentSizes.mediumSpacing(),
                                            bottom = ContentSizes.mediumSpacing()
                                        )
                                )
                                // Every overlay is composed together and reads its own flag, so
                                // two can be visible at once if the view model sets two flags
                                // together.
                                uiState.value?.let {
                                    FinishActivityEffect(
                                        it.finishActivity
                                    )
                                    // Dismissing the no-browser dialog calls clearFlags.
                                    NoBrowserDialog(
                                        it.showNoBrowserError,
                                        { viewModel.clearFlags() }
                                    )
                                    InfoBottomSheet(visible = it.showInfoBottomSheet)
                                    // The progress overlay draws its own background and stays up
                                    // for as long as showCheckingYourPaypalProgressDialog is true.
                                    CircularProgressIndicator(
                                        label = stringResource(StringIds.checkingPaypalProgress),
                                        addBackground = true,
                                        show = it.showCheckingYourPaypalProgressDialog
                                    )
                                    // This dialog dismisses through dismissDialog, which is a
                                    // different method from the dismissDialogs used by
                                    // InfoBottomSheet.
                                    UTDialog(
                                        title = stringResource(StringIds.generalErrorTitle),
                                        text = stringResource(StringIds.generalErrorMessage),
                                        showDialog = it.showGeneralNetworkError,
                                        positiveText = stringResource(StringIds.dialogDismiss),
                                        onDismiss = { viewModel.dismissDialog() },
                                    )
                                    // The positive button calls onLearnMoreTapped, while
                                    // dismissing or the negative path calls resetDuplicateFlag,
                                    // which the view model must use to hide the dialog.
                                    UTDialog(
                                        title = stringResource(StringIds.duplicatePaypalTitle),
                                        text = stringResource(StringIds.duplicatePaypalMessage),
                                        showDialog = it.showDuplicatePaypalError,
                                        positiveText = stringResource(StringIds.learnMore),
                                        negativeText = stringResource(StringIds.dialogDismiss),
                                        positiveColor = AppColors.onBackground,
                                        negativeColor = AppColors.onBackground,
                                        onPositive = { viewModel.onLearnMoreTapped() },
                                        onDismiss = { viewModel.resetDuplicateFlag() },
                                    )
                                    // Driven by showVerificationFailedView, a separate flag from
                                    // showVerificationFailedBanner, so the sheet and the top
                                    // banner can appear independently.
                                    VerificationFailedBottomSheet(visible = it.showVerificationFailedView)
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
