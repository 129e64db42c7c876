/*
 * Describes one snapshot of the report-problem screen, from which screen is visible to the chosen
 * category, the typed details and whether a submission is in flight.
 */
package com.drarano.recorder.report_problem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.base.UiState
import app.graphql.IconResources
import app.graphql.StringIds

/**
 * Defaults describe the first screen with nothing chosen, and reasonsList starts with every
 * ProblemCategory in declaration order.
 */
internal data class ReportProblemUIState(
    val finishActivity: Boolean = false,
    val showReasonSelectionScreen: Boolean = false,
    val selectedReason: ProblemCategory? = null,
    val showMoreDetailsScreen: Boolean = false,
    val showDisclaimerBanner: Boolean = false,
    @StringRes
    val screenTitleResourceId: Int = StringIds.reportProblemTitle,
    @DrawableRes
    val navigationIconResourceId: Int = IconResources.reportProblemNavigationIcon,
    @StringRes
    val navigationIconContentDescription: Int = StringIds.reportProblemNavigationDescription,
    val moreDetailsTextFieldValue: String = "",
    val reasonsList: List<ProblemCategory> = ProblemCategory.values().toList(),
    val showSubmitProgress: Boolean = false
) : UiState
