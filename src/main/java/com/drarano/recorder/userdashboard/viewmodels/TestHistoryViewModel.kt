/*
 * Loads a tester's completed-test history and turns it into UI state for a list screen.
 * Construction starts a load at once, unless the saved state marks the tester as unapproved, in
 * which case only the empty-view flag is set. A load blocks on the use-case calls on the IO
 * dispatcher, then switches to the main dispatcher to reset state and fill in totals, rewards and
 * list rows. Later fetches rebuild only the list rows. One-shot events for reward details,
 * messages and returning to the feed go out through shared flows, while dialog visibility lives in
 * the state object.
 */
package com.drarano.recorder.userdashboard.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.graphql.GetCompletedTestsDataQuery.CompletedSessions
import app.graphql.StringIds
import app.menu.CompletedTestEntity
import app.menu.CompletedTestHeader
import app.menu.FewTestsItem
import app.menu.ListItem
import app.menu.PendingViewItem
import app.ui.base.ScopedViewModel
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.extensions.capitalizeFirstLetter
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.local.enums.InvitationSource
import com.drarano.recorder.data.models.local.enums.PaymentStatus
import com.drarano.recorder.data.usecase.CompletedTestUseCase
import com.drarano.recorder.data.usecase.SessionInvitationUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.state.TestsHistoryUIState

class TestHistoryViewModel(
    private val completedTestUseCase: CompletedTestUseCase,
    private val invitationsUseCase: SessionInvitationUseCase,
    private val analytics: SumoLogicEventLogger,
    savedStateHandle: SavedStateHandle,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : ScopedViewModel<TestsHistoryUIState>(TestsHistoryUIState()) {

    /**
     * These shared flows have no replay, so an event emitted while nothing is collecting is
     * dropped rather than delivered to a later collector.
     */
    private val _rewardDetailsState = MutableSharedFlow<Pair<String, InvitationSource>>()
    val rewardDetailsState = _rewardDetailsState.asSharedFlow()

    private val _returnToFeedState = MutableSharedFlow<Boolean>()
    val returnToFeedState = _returnToFeedState.asSharedFlow()

    private val _messageState = MutableSharedFlow<Int>()
    val messageState = _messageState.asSharedFlow()

    /**
     * A missing key falls back to false, so the tester is treated as approved and the history
     * loads.
     */
    private val isUnapprovedTester = savedStateHandle.get<Boolean>("isUnapprovedTester") ?: false

    init {
        loadTestHistory()
    }

    private fun resetState() {
        state.update { TestsHistoryUIState() }
    }

    /**
     * forceRefresh picks the indicator: the refresh spinner when true, the progress dialog
     * otherwise.
     */
    private fun loadTestHistory(forceRefresh: Boolean = false) {
        if (isUnapprovedTester) {
            // Unapproved testers only see the empty view
            state.update { it?.copy(showEmptyView = true) }
            return
        }

        state.update {
            it?.copy(
                showProgressDialog = !forceRefresh,
                isRefreshing = forceRefresh
            )
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                // Profile info is fetched first, then the tests, both blocking the IO thread. A
                // failure in either, including a null result hitting !!, lands in the catch below.
                val profileInfo = invitationsUseCase.getProfileInfo().blockingFirst()
                val completedTestsData = completedTestUseCase.fetchCompletedTests().blockingGet()!!

                withContext(mainDispatcher) {
                    // State is replaced with a fresh default before data is applied, so flags from
                    // an earlier load or error do not carry over.
                    resetState()
                    applySessionsAndProfile(completedTestsData, profileInfo)
                }
            } catch (e: Exception) {
                withContext(mainDispatcher) {
                    // A failed refresh keeps the current error-view flag, so data already on
                    // screen is not swapped for the error view; a failed first load always shows
                    // it.
                    state.update {
                        it?.copy(
                            showProgressDialog = false,
                            showErrorView = if (forceRefresh) it.showErrorView else true,
                            isRefreshing = false
                        )
                    }
                }
            }
        }
    }

    private fun applySessionsAndProfile(
        completedSessions: CompletedSessions,
        profileInfo: UTProfileInfo
    ) {
        // A null count shows the error view, zero shows the empty view, and anything else fills
        // the history. For example, a count of 12 sets totalCount to 12 and shows the data.
        completedSessions.totalCount?.let { totalCount ->
            if (totalCount == 0) {
                state.update { it?.copy(showEmptyView = true) }
                return
            }

            state.update {
                it?.copy(
                    showTestsHistoryData = true,
                    totalCount = totalCount,
                    rewardsTotal = completedTestUseCase.formatUsdTotal(completedSessions.testerPaymentsValueSummary),
                    rewardsCurrency = completedTestUseCase.formatUsdCurrency(completedSessions.testerPaymentsValueSummary),
                    completedTestLists = buildListItems(completedTestUseCase.getCompletedTestItems()),
                    pendingRewards = profileInfo.pendingPaymentPending.toDouble()
                )
            }

        } ?: state.update { it?.copy(showErrorView = true) }
    }

    /**
     * A null or zero count leaves state untouched. The rows are rebuilt from the use case's
     * getCompletedTestItems, not from the fetched sessions.
     */
    private fun updateCompletedSessions(
        completedSessions: CompletedSessions
    ) {
        completedSessions.totalCount?.let { totalCount ->
            if (totalCount == 0)
                return

            state.update {
                it?.copy(
                    completedTestLists = buildListItems(completedTestUseCase.getCompletedTestItems()),
                )
            }
        }
    }

    private fun buildListItems(completedTests: List<CompletedTestEntity>): MutableList<ListItem> {
        // Only the first entity's payments are checked; any payment whose status matches the
        // pending server status counts.
        val hasPendingRewards = completedTests.firstOrNull()
            ?.completedTest
            ?.payments
            ?.any { it.status == PaymentStatus.PENDING.serverStatus }
            ?:  false

        return addSectionHeaders(completedTests).toMutableList().apply {
            // One test with a pending payment gets PendingViewItem. One test without one, or two
            // to four tests, gets FewTestsItem. Five or more get no footer.
            if (completedTests.size == 1 && hasPendingRewards) {
                add(PendingViewItem())
            } else if (completedTests.size < 5) {
                add(FewTestsItem())
            }
        }
    }

    /**
     * The list must be non-empty, since first() throws on an empty list.
     */
    private fun addSectionHeaders(items: List<CompletedTestEntity>): List<ListItem> {
        val resultList = mutableListOf<ListItem>().apply {
            var currentMonthYear = items.first().getFormattedMonthAndYear()
            add(CompletedTestHeader(currentMonthYear.capitalizeFirstLetter()))

            for (item in items) {
                val date = item.getFormattedMonthAndYear()

                // A header is added whenever the month-year differs from the previous item's.
                // Months Mar, Mar, Feb give header, item, item, header, item; a month that recurs
                // later gets a second header.
                if (date != currentMonthYear) {
                    add(CompletedTestHeader(date.capitalizeFirstLetter()))
                    currentMonthYear = date
                }

                add(item)
            }
        }

        return resultList
    }

    /**
     * Only sessionId goes to analytics, while uid and the mapped source are what collectors
     * receive.
     */
    fun showRewardDetails(sessionId: String, uid: String, source: String?) {
        analytics.trackEventMap(
            "Reward Details Viewed",
            mapOf("session_id" to sessionId)
        )

        viewModelScope.launch {
            _rewardDetailsState.emit(
                Pair(
                    uid,
                    InvitationSource.from(source)
                )
            )
        }
    }

    fun showMessage() {
        viewModelScope.launch {
            _messageState.emit(StringIds.messageResId)
        }
    }

    fun onReturnToTestFeedClicked() {
        analytics.trackSimpleEvent("Rewards Return to Test Feed Clicked")

        viewModelScope.launch {
            _returnToFeedState.emit(true)
        }
    }

    /**
     * showRewardHelp sets this flag and this method clears it.
     */
    fun dismissRewardDialog() {
        state.update { it?.copy(showNoBrowserDialog = false) }
    }

    fun refresh() = loadTestHistory(forceRefresh = true)

    fun showRewardHelp() {
        state.update { it?.copy(showNoBrowserDialog = true) }
    }

    /**
     * Errors are only printed, so a failed fetch leaves the list as it was.
     */
    fun loadCompletedSessions() {
        viewModelScope.launch(ioDispatcher) {
            try {
                val completedTestsData = completedTestUseCase.fetchNextTests().blockingGet()!!

                withContext(mainDispatcher) {
                    updateCompletedSessions(completedTestsData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object
}
