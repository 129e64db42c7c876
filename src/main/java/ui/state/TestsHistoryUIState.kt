/*
 * Holds the tests history screen state as one immutable UiState value, with loading, error and
 * empty flags, completed tests and reward totals.
 */
package ui.state

import app.menu.ListItem
import app.ui.base.UiState

/**
 * rewardsTotal and rewardsCurrency are kept as strings, while pendingRewards is a Double.
 */
data class TestsHistoryUIState(
    val showProgressDialog: Boolean = false,
    val showErrorView: Boolean = false,
    val showEmptyView: Boolean = false,
    val isRefreshing: Boolean = false,
    val showTestsHistoryData: Boolean = false,
    val totalCount: Int = 0,
    val rewardsTotal: String= "0",
    val rewardsCurrency: String= "$",
    val completedTestLists: List<ListItem> = emptyList(),
    val pendingRewards: Double= 0.0,
    val showNoBrowserDialog: Boolean = false
) : UiState
