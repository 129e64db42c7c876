/*
 * ViewModel for the completed test details screen. It reads the test uid and invitation source
 * from saved state and loads the test on the IO dispatcher, using the source to pick a detailed or
 * summary fetch. It then switches to the main dispatcher to rebuild a flat list of header, entity
 * and feedback rows and to update the UI state. Payment status dialogs are configured separately
 * through refreshPaymentStatus, which picks the support link from the tester's panel availability.
 * One-off navigation signals go out through two shared flows: one when the first load fails, and
 * one when support is requested.
 */
package com.drarano.recorder.rewards

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.models.local.CompletedTest
import com.drarano.recorder.data.models.local.enums.InvitationSource
import com.drarano.recorder.data.models.local.enums.PaymentStatus
import com.drarano.recorder.data.usecase.CompletedTestUseCase
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import com.drarano.ui_toolkit.ColorRes
import graphql.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import app.testdetail.TestDetailEntity
import app.testdetail.TestDetailFeedback
import app.testdetail.TestDetailHeader
import app.testdetail.TestDetailItem

/**
 * Both dispatchers are injected, but only loadCompletedTest uses them; refreshPaymentStatus uses
 * Dispatchers.IO and Dispatchers.Main directly.
 */
class CompletedTestDetailsViewModel(private val completedTestUseCase: CompletedTestUseCase,
                                    private val analytics: SumoLogicEventLogger,
                                    private val testerUseCase: TesterSessionUseCase,
                                    private val mainDispatcher: CoroutineDispatcher,
                                    private val ioDispatcher: CoroutineDispatcher,
                                    savedStateHandle: SavedStateHandle
) : ScopedViewModel<CompletedTestDetailsViewModel.CompletedTestDetailsUIState>(CompletedTestDetailsViewModel.CompletedTestDetailsUIState()) {

    // Populated by `loadCompletedTest(uid)`
    private var completedTest: CompletedTest? = null

    /**
     * Compose snapshot list that renderContent rebuilds on the main dispatcher, so observers see
     * each clear and add.
     */
    private val displayItems = mutableStateListOf<TestDetailItem>()

    /**
     * Read-only view of the same list object, so it reflects every later rebuild without being
     * reassigned.
     */
    val itemsView: List<TestDetailItem> = displayItems

    /**
     * With no replay or buffer, emit waits for current collectors and is dropped when none are
     * collecting.
     */
    private val finishedEvents = MutableSharedFlow<Boolean>()
    val finishedFlow = finishedEvents.asSharedFlow()

    private val supportEvents = MutableSharedFlow<Boolean>()
    val supportFlow = supportEvents.asSharedFlow()

    /**
     * dialogTitle, dialogContent and supportLink hold string resource ids, and the link variant of
     * the status dialog opens only when supportLink is non-null.
     */
    data class CompletedTestDetailsUIState(
        val isRefreshing: Boolean = false,
        val showHeaderDetails: Boolean = false,
        val showLoader: Boolean = false,
        val totalPayment: String? = null,
        val textColor: Int = ColorRes.defaultText,
        val currency: String? = null,
        val dialogTitle: Int? = null,
        val dialogContent: Int? = null,
        val supportLink: Int? = null,
        val showHeldByPayPalDialog: Boolean = false,
        val showStatusInfoDialog: Boolean = false,
        val showStatusInfoDialogWithLink: Boolean = false
    ) : UiState

    /**
     * When the "uid" key is absent, init starts no load and refresh does nothing.
     */
    private val uid = savedStateHandle.get<String>("uid")
    private val invitationSource = savedStateHandle.get<InvitationSource>("source")

    init {
        uid?.let { loadCompletedTest(uid) }
    }

    /**
     * Sets the support link first, then lets the status override it: RETURNED_DENIED clears it and
     * CANCELED replaces it with its own submessage. For example, CANCELED leaves a link, so
     * showStatusInfoDialogWithLink is set, while RETURNED_DENIED leaves none, so
     * showStatusInfoDialog is set. Other statuses leave title and content as they were.
     */
    private fun applyPaymentStatus(paymentStatus: PaymentStatus, isMyPanelUser: Boolean) {
        scope.update { it?.copy(supportLink = if (isMyPanelUser) R.string.my_panel_support_link else R.string.support_link) }

        when (paymentStatus) {
            PaymentStatus.UNCLAIMED -> {
                scope.update { it?.copy(
                    dialogTitle = R.string.tester_payment_returned_unclaimed_title,
                    dialogContent = R.string.tester_payment_returned_unclaimed_message,
                    ) }
            }
            PaymentStatus.RETURNED_UNCLAIMED -> {
                scope.update { it?.copy(
                    dialogTitle = R.string.tester_payment_returned_unclaimed_from_unclaimed_title,
                    dialogContent = R.string.tester_payment_returned_unclaimed_from_unclaimed_message,
                    ) }
            }
            PaymentStatus.FAILED -> {
                scope.update { it?.copy(
                    dialogTitle = R.string.tester_payment_failed_title,
                    dialogContent = R.string.tester_payment_failed_message,
                    ) }
            }
            PaymentStatus.RETURNED_DENIED -> {
                scope.update { it?.copy(
                    dialogTitle = R.string.tester_payment_returned_denied_title,
                    dialogContent = R.string.tester_payment_returned_denied_message,
                    supportLink = null,
                    ) }
            }
            PaymentStatus.CANCELED -> {
                scope.update { it?.copy(
                    dialogTitle = R.string.tester_payment_canceled_title,
                    dialogContent = R.string.tester_payment_canceled_message,
                    supportLink = R.string.tester_payment_canceled_submessage,
                    ) }
            }
            else -> {
            }
        }

        // Reads the state after the updates above, so the dialog choice sees the final support
        // link.
        if (state.value?.dialogTitle != null && state.value?.dialogContent != null) {
            if (state.value?.supportLink != null) scope.update { it?.copy(showStatusInfoDialogWithLink = true) }
            else scope.update { it?.copy(showStatusInfoDialog = true) }
        }
    }

    /**
     * Compares the raw server string against the serverStatus of the five statuses that get an
     * info icon in the payment row.
     */
    private fun isPaymentPending(status: String?):Boolean {
        return status == PaymentStatus.FAILED.serverStatus
                || status == PaymentStatus.RETURNED_DENIED.serverStatus
                || status == PaymentStatus.UNCLAIMED.serverStatus
                || status == PaymentStatus.CANCELED.serverStatus
                || status == PaymentStatus.RETURNED_UNCLAIMED.serverStatus
    }

    /**
     * Clears and rebuilds every row from completedTest, so it must run after completedTest is
     * assigned and on the main dispatcher. For two payments with platform, duration and rating all
     * present, it produces 5 rows per payment (10), 6 detail rows, 1 platform row, 1 duration row
     * and 2 feedback rows, for 20 in total.
     */
    private fun renderContent(source: InvitationSource?) {
        displayItems.clear()
        completedTest?.let { completedTest ->

            scope.update { it?.copy(textColor = if (completedTest.totalPayment() != "\$0") ColorRes.paidText else ColorRes.defaultText) }

            // The header shows the total only when there is at least one payment, and the currency
            // is fixed to "USD".
            if (completedTest.payments.isEmpty()) {
                scope.update { it?.copy(showHeaderDetails = false) }
            } else {
                scope.update { it?.copy(showHeaderDetails = true,
                    totalPayment = completedTest.totalPayment(),
                    currency = "USD") }
            }

            // Any payment whose status maps to PAYPAL_ON_HOLD raises the held dialog, and each
            // payment adds a header plus four entity rows.
            completedTest.payments.forEach { payment ->
                if (PaymentStatus.PAYPAL_ON_HOLD == PaymentStatus.fromServerStatus(payment.status)) {
                    scope.update { it?.copy(showHeldByPayPalDialog = true) }
                }

                displayItems.add(TestDetailHeader(R.string.payment_title))
                displayItems.add(TestDetailEntity(key = R.string.payment_status,
                    value = payment.prettyStatus(),
                    showInfoIcon = isPaymentPending(payment.status)))
                displayItems.add(TestDetailEntity(key = R.string.payment_type,
                    value = payment.formattedPayment(),
                    isValueStrikeThrough = payment.isPaymentFailed()))
                displayItems.add(TestDetailEntity(key = R.string.payment_delivered,
                    value = payment.formattedDeliverTimestamp()))
                displayItems.add(TestDetailEntity(key = R.string.payment_destination,
                    value = payment.paypalEmail))
            }

            // Test detail rows come after all payment sections.
            displayItems.add(TestDetailHeader(R.string.test_details_title))
            displayItems.add(TestDetailEntity(key = R.string.date,
                value = completedTest.formattedDate()))
            displayItems.add(TestDetailEntity(key = R.string.time,
                value = completedTest.formattedTime()))
            displayItems.add(TestDetailEntity(key = R.string.reference_id,
                value = completedTest.referenceId))
            displayItems.add(TestDetailEntity(key = R.string.status,
                value = completedTest.prettyState()))
            // Tests loaded from the INTELLIZOOM source always show the study label instead of the
            // test's own type resource.
            displayItems.add(TestDetailEntity(key = R.string.test_type,
                valueStringRes = if (source == InvitationSource.INTELLIZOOM) R.string.test_type_study else completedTest.testTypeStringRes))

            // Platform, duration and feedback rows are added only when their values are non-null.
            completedTest.presentablePlatformValue?.let {
                displayItems.add(TestDetailEntity(key = R.string.platform,
                    value = it))
            }

            completedTest.formattedDuration?.let {
                displayItems.add(TestDetailEntity(key = R.string.estimated_time,
                    value = it))
            }

            completedTest.displayRatingStars?.let {
                val stars = it.toInt()
                displayItems.add(TestDetailHeader(R.string.feedback_title))
                // A missing review is shown as an empty string next to the stars.
                displayItems.add(TestDetailFeedback(stars, completedTest.displayRatingReview ?: ""))
            }
        }
    }

    /**
     * The panel lookup runs off the main thread, and applyPaymentStatus runs on Main because it
     * updates UI state. A null lookup result is treated as not being a panel user. The returned
     * Job lets the caller wait for or cancel the update.
     */
    fun refreshPaymentStatus(paymentStatus: PaymentStatus): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val isMyPanelUser = testerUseCase.isPanelAvailable()
            withContext(Dispatchers.Main) {
                if (isMyPanelUser == null) {
                    applyPaymentStatus(paymentStatus, false)
                } else {
                    applyPaymentStatus(paymentStatus, isMyPanelUser)
                }
            }
        }
    }

    /**
     * Sets isRefreshing before loading, and the forced load clears it instead of touching
     * showLoader.
     */
    fun refresh() {
        scope.update { it?.copy(isRefreshing = true) }
        uid?.let { loadCompletedTest(it, true) }
    }

    /**
     * Hides all three dialogs but keeps title, content and link, so a later applyPaymentStatus can
     * reuse or override them.
     */
    fun dismissDialogs() {
        scope.update { it?.copy(showHeldByPayPalDialog = false,
            showStatusInfoDialog = false,
            showStatusInfoDialogWithLink = false) }
    }

    /**
     * The event is logged synchronously, and the emit is launched because emit can suspend.
     */
    fun contactSupport() {
        analytics.trackSimpleEvent("Rewards Contact Support Clicked")
        viewModelScope.launch {
            supportEvents.emit(true)
        }
    }

    /**
     * forceRefresh chooses which indicator is managed: false drives the full-screen loader, true
     * only ends the refresh spinner. blockingGet blocks the IO thread until the fetch finishes or
     * throws.
     */
    fun loadCompletedTest(uid: String, forceRefresh:Boolean = false) {
        if (!forceRefresh) {
            scope.update { it?.copy(showLoader = true) }
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                // INTELLIZOOM tests come from the detailed fetch, and every other source uses the
                // summary fetch and the orders mapping.
                completedTest = if (invitationSource == InvitationSource.INTELLIZOOM) {
                    val response = completedTestUseCase.fetchDetailsById(uid).blockingGet()
                    completedTestUseCase.toIntellizoomTest(response.getIntellizoomSessionByUid)
                } else {
                    val response = completedTestUseCase.fetchSummaryById(uid).blockingGet()
                    completedTestUseCase.toOrdersTest(response.getSessionByUid)
                }

                // The loader is cleared and the rows are rendered on the main dispatcher, so the
                // list and state are changed on one thread.
                withContext(mainDispatcher) {
                    if (!forceRefresh) {
                        scope.update { it?.copy(showLoader = false) }
                    } else {
                        scope.update { it?.copy(isRefreshing = false) }
                    }
                    renderContent(invitationSource)
                }
            } catch (err: Exception) {
                // A failed first load hides the loader and emits the finished event so the screen
                // can close. A failed refresh only stops the spinner and keeps the earlier
                // content.
                if (!forceRefresh) {
                    scope.update { it?.copy(showLoader = false) }
                    finishedEvents.emit(true)
                } else {
                    scope.update { it?.copy(isRefreshing = false) }
                }
            }
        }
    }
}
