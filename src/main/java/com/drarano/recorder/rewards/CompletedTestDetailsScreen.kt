/*
 * Renders a pull-to-refresh list of completed test details from the view model's state flow: an
 * optional rewards header, one row per entry in the view model's `itemsView`, and a support button
 * at the end. Each entry's type decides whether it is drawn as a key/value row, a section header
 * or a star-rating feedback block. Several dialogs stay composed in the same Box, and state flags
 * decide which of them is visible. `HandleSingleEvents` gathers one-shot signals from the view
 * model and turns them into finishing the activity or opening the support link.
 */
package com.drarano.recorder.rewards

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.widget.RatingBar
import androidx.appcompat.R as AppCompatR
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import com.drarano.recorder.data.models.local.enums.PaymentStatus
import com.drarano.ui_toolkit.R as ToolkitR
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTDialog
import androidx.compose.material3.LinearProgressIndicator
import localization.R
import app.testdetail.TestDetailEntity
import app.testdetail.TestDetailFeedback
import app.testdetail.TestDetailHeader
import app.testdetail.TestDetailItem
import app.testdetail.TestDetailType
import theme.AppColors
import theme.AppTypography
import theme.ContentSizes

/**
 * Draws nothing until the state flow holds a non-null value. Casting `LocalContext` to Activity
 * throws a ClassCastException if the screen is hosted outside an Activity context.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CompletedTestDetailsScreen(viewModel: CompletedTestDetailsViewModel, innerPadding: PaddingValues) {
    // This runs before the null check, so the event collectors start even while the state is still
    // null.
    HandleSingleEvents(viewModel)
    val activity = LocalContext.current as Activity
    val uiState = viewModel.state.collectAsState().value
    if (uiState != null) {
        // The refresh indicator follows `uiState.isRefreshing`, and pulling calls
        // `viewModel.refresh()`. The spinner keeps showing until a new state arrives with
        // `isRefreshing` set to false.
        val refreshState = rememberPullRefreshState(uiState.isRefreshing, { viewModel.refresh() })
        // The Box stacks its children in order: the list, the dialogs, the loader bar and then the
        // refresh indicator, so later children draw on top.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .pullRefresh(refreshState)
                .background(AppColors.background),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.surface),
            ) {
                // The list has three parts: a header item, one item per `itemsView` entry, and a
                // trailing item that holds the support button.
                LazyColumn {
                    item {
                        if (uiState.showHeaderDetails) {
                            // `String.format` puts `uiState.currency` into the localized template;
                            // any arguments the template has no placeholder for are ignored.
                            Text(
                                text = String.format(stringResource(R.string.TD_T_TitleRewards), uiState.currency),
                                modifier = Modifier
                                    .padding(start = ContentSizes.paddingMedium, top = ContentSizes.paddingSmall),
                                style = AppTypography.styles.title,
                            )
                            // The total line appears only when `totalPayment` is non-null. Its
                            // colour comes from the resource id in `uiState.textColor`.
                            uiState.totalPayment?.let {
                                Text(
                                    text = it,
                                    color = colorResource(id = uiState.textColor),
                                    modifier = Modifier
                                        .padding(start = ContentSizes.paddingMedium, top = ContentSizes.paddingExtraSmall, bottom = ContentSizes.paddingSmall),
                                    style = AppTypography.styles.subtitle.copy(fontWeight = FontWeight.Bold),
                                )
                            }
                        }
                    }
                    // Rows are read from `viewModel.itemsView`, not from `uiState`, and each index
                    // is passed to `TestDetailsListItem` to be drawn by its type.
                    items(viewModel.itemsView.size) { index ->
                        TestDetailsListItem(viewModel.itemsView[index], viewModel)
                    }
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(AppColors.background),
                            contentAlignment = Alignment.Center,
                        ) {
                            // With no rows and the header hidden, the trailing item is an empty
                            // box, so the help button is not shown on an empty screen.
                            if (viewModel.itemsView.isNotEmpty() || uiState.showHeaderDetails) {
                                UTButtons.secondaryButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = ContentSizes.paddingMedium,
                                            top = ContentSizes.paddingLarge,
                                            end = ContentSizes.paddingMedium,
                                            bottom = ContentSizes.paddingLarge,
                                        ),
                                    text = stringResource(R.string.TD_I_HelpBtn),
                                    onClick = { viewModel.contactSupport() },
                                    color = Color.Transparent,
                                )
                            }
                        }
                    }
                }
            }
            // The held-payment dialog is always composed, and `showHeldByPayPalDialog` alone
            // decides whether it shows. Its negative action opens the payment FAQ link through an
            // ACTION_VIEW intent without closing the dialog, and no `onDismiss` handler is passed.
            UTDialog(
                title = stringResource(R.string.TD_E_HeldPayment),
                text = stringResource(R.string.TD_E_FundingIssue),
                positiveText = stringResource(R.string.TD_A_GotIt),
                onPositive = { viewModel.dismissDialogs() },
                negativeText = stringResource(R.string.TD_A_PaymentFaq),
                onNegative = { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.TD_L_PaymentFAQ)))) },
                positiveColor = AppColors.accent,
                showDialog = uiState.showHeldByPayPalDialog,
            )
            // The loader bar is drawn after the list, so it overlays the top edge of the content
            // instead of pushing it down.
            if (uiState.showLoader) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
            // Both status dialogs share the same title and content resources and are composed only
            // when both ids are set. The flags `showStatusInfoDialog` and
            // `showStatusInfoDialogWithLink` choose which of the two becomes visible.
            if (uiState.dialogTitle != null && uiState.dialogContent != null) {
                UTDialog(
                    title = stringResource(uiState.dialogTitle!!),
                    text = stringResource(uiState.dialogContent!!),
                    positiveText = stringResource(R.string.TD_A_Ok),
                    onPositive = { viewModel.dismissDialogs() },
                    onDismiss = { viewModel.dismissDialogs() },
                    showDialog = uiState.showStatusInfoDialog,
                )
                // This variant adds a second action that opens the resource in
                // `uiState.supportLink` as a URL, and dismissing it goes through the same
                // `dismissDialogs` call.
                UTDialog(
                    title = stringResource(uiState.dialogTitle!!),
                    text = stringResource(uiState.dialogContent!!),
                    positiveText = stringResource(R.string.TD_A_Ok),
                    onPositive = { viewModel.dismissDialogs() },
                    negativeText = stringResource(R.string.TD_A_GoToLink),
                    onNegative = { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uiState.supportLink?.let { activity.getString(it) }))) },
                    onDismiss = { viewModel.dismissDialogs() },
                    showDialog = uiState.showStatusInfoDialogWithLink,
                )
            }
        }
    }
}

/**
 * Each `LaunchedEffect` is keyed on Unit, so its collector starts once and lives as long as this
 * composable stays in the composition. Only true values act: a true from `finishedFlow` finishes
 * the activity, and a true from `supportFlow` opens the contact-support link. False values are
 * ignored.
 */
@Composable
private fun HandleSingleEvents(model: CompletedTestDetailsViewModel) {
    val activity = LocalContext.current as Activity
    LaunchedEffect(Unit) { model.finishedFlow.collect { finished -> if (finished) activity.finish() } }
    LaunchedEffect(Unit) {
        model.supportFlow.collect { launch -> if (launch) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.TD_L_ContactSupport)))) }
    }
}

/**
 * Draws a full-width row with the item's title resource. The heading semantics let screen readers
 * jump between sections.
 */
@Composable
private fun Header(item: TestDetailHeader) {
    Row(Modifier.background(AppColors.background).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(item.title),
            modifier = Modifier
                .padding(
                    start = ContentSizes.paddingMedium,
                    top = ContentSizes.paddingMedium,
                    bottom = ContentSizes.headerBottomPadding,
                )
                .semantics { heading() },
        )
    }
}

/**
 * The stars come from a View-based RatingBar inside `AndroidView`, created in the indicator style.
 * The factory builds the bar once, while `update` applies the item's values again on each
 * recomposition.
 */
@Composable
private fun Feedback(item: TestDetailFeedback) {
    Column(Modifier.padding(ContentSizes.feedbackPadding).fillMaxWidth()) {
        // Passing the indicator style attribute makes a small, display-only bar;
        // `setIsIndicator(true)` below also blocks touch changes.
        AndroidView(factory = { context ->
            RatingBar(context, null, AppCompatR.attr.ratingBarStyleIndicator)
        }, update = { ratingBar ->
            ratingBar.rating = item.ratingStars.toFloat()
            ratingBar.stepSize = 0.5f
            ratingBar.numStars = 5
            ratingBar.setIsIndicator(true)
            ratingBar.progressTintList = ColorStateList.valueOf(ratingBar.context.getColor(ToolkitR.color.ratingBarTint))
        })
        Text(
            text = item.ratingReview,
            modifier = Modifier.padding(
                start = ContentSizes.feedbackStartPadding,
                top = ContentSizes.paddingMedium,
            ),
            style = AppTypography.styles.body,
        )
    }
}

/**
 * Draws a single row of label, optional value and optional info button, followed by a divider in
 * the background colour.
 */
@Composable
private fun TestDetail(item: TestDetailEntity, model: CompletedTestDetailsViewModel) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(ContentSizes.rowHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(item.key),
                modifier = Modifier.padding(start = ContentSizes.paddingMedium),
                color = AppColors.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTypography.styles.body,
            )
            (item.value ?: item.valueStringRes?.let { stringResource(it) })?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = ContentSizes.paddingMedium, end = ContentSizes.valueEndPadding)
                        .weight(1f, true),
                    color = AppColors.textSecondary,
                    textDecoration = if (item.isValueStrikeThrough) TextDecoration.LineThrough else null,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.styles.body,
                )
            }
            Row {
                if (item.showInfoIcon) {
                    IconButton(
                        onClick = { model.refreshPaymentStatus(PaymentStatus.fromPrettyStatus(item.value) ?: PaymentStatus.COMPLETED) },
                        modifier = Modifier.padding(end = ContentSizes.paddingMedium),
                    ) {
                        // A null `contentDescription` means screen readers get no label for this
                        // button.
                        Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                    }
                }
            }
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = ContentSizes.dividerThickness,
            color = AppColors.background,
        )
    }
}

/**
 * Casts each item to the subclass that matches its type; an item whose type does not match its
 * class throws a ClassCastException. Any other type renders nothing.
 */
@Composable
fun TestDetailsListItem(item: TestDetailItem, viewModel: CompletedTestDetailsViewModel) {
    when (item.type) {
        TestDetailType.TEST_DETAIL -> TestDetail(item as TestDetailEntity, viewModel)
        TestDetailType.HEADER -> Header(item as TestDetailHeader)
        TestDetailType.FEEDBACK -> Feedback(item as TestDetailFeedback)
        else -> Unit
    }
}
