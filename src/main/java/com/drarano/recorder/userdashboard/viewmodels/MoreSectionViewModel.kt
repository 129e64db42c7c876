/*
 * Builds the "more" settings list and turns selections into analytics events and navigation
 * events. init fills a snapshot list from the use case, and the UI reads it through items.
 * onItemSelected logs analytics by the item's type, then handleItemClick maps its kind to an event
 * in navigationEvent or starts the Rx log-out. handleNavigation can select the payments item after
 * a one-second delay, and isNavigating drops all selections during that delay.
 */
package com.drarano.recorder.userdashboard.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay
import timber.log.Timber
import app.appstart.ApplicationInformation
import app.appstart.UiEvent
import app.menu.AccountMenuItem
import app.menu.SettingsItem
import app.menu.SettingsMenuItem
import app.navigation.items.MoreSectionItemsUseCase
import app.ui.base.OnceSupplier
import androidx.lifecycle.ViewModel
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MoreSectionViewModel(
    private val getMoreSectionItemsUseCase: MoreSectionItemsUseCase,
    private val testerUseCase: TesterSessionUseCase,
    private val analytics: SumoLogicEventLogger,
    private val applicationInformation: ApplicationInformation
) : ViewModel() {

    private var isNavigating = false

    private var moreSectionItems: SnapshotStateList<SettingsItem> = mutableStateListOf()
    /**
     * Exposes the same snapshot list read-only, so changes made in loadItems reach the UI.
     */
    val items: List<SettingsItem> = moreSectionItems

    val navigationEvent: MutableState<OnceSupplier<UiEvent>?> = mutableStateOf(null)
    private val disposables = CompositeDisposable()

    val loading: MutableState<Boolean> = mutableStateOf(false)

    init {
        loadItems()
    }

    private fun handleItemClick(moreSectionItem: SettingsItem) {
        // Kinds not listed here produce no event.
        when (moreSectionItem.kind) {
            AccountMenuItem.LINK -> {
                val resId = moreSectionItem.descriptionRes
                // LINK items without a descriptionRes emit nothing.
                if (resId != null) {
                    val link = resId.toInt()
                    navigationEvent.value = OnceSupplier(UiEvent.Progress(link))
                }
            }
            AccountMenuItem.ABOUT -> navigationEvent.value = OnceSupplier(UiEvent.Success())
            AccountMenuItem.LOG_OUT -> logOut()
            AccountMenuItem.DELETE_ACCOUNT -> navigationEvent.value = OnceSupplier(UiEvent.Failure())
            AccountMenuItem.PAYMENTS -> navigationEvent.value = OnceSupplier(UiEvent.Cancelled())
            else -> {}
        }
    }

    /**
     * The log-out call runs on the IO scheduler, and its result is handled on the Android main
     * thread. The subscription is kept in disposables.
     */
    private fun logOut() {
        loading.value = true
        val disposable = testerUseCase.logOut()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    loading.value = false
                    Timber.e(throwable)
                },
                onComplete = {
                    loading.value = false
                    testerUseCase.clearSession()
                    navigationEvent.value = OnceSupplier(UiEvent.Idle())
                }
            )

        disposables.add(disposable)
    }
    private fun loadItems() {
        moreSectionItems.clear()
        moreSectionItems.addAll(getMoreSectionItemsUseCase.getMoreSectionItems())
    }
    suspend fun handleNavigation(navigationDestination: String?) {
        // Any other string, or null, does nothing.
        if (navigationDestination == "navigationToPayments") {
            // Item clicks are ignored while the delay runs
            isNavigating = true
            try {
                delay(1000)
            } finally {
                isNavigating = false
            }
            // The flag must already be false here, or onItemSelected would drop this selection.
            onItemSelected(SettingsItem.PaymentsItem)
        }
    }
    fun onItemSelected(moreSectionItem: SettingsItem) {
        if (isNavigating) return
        // Analytics are keyed on type, while handleItemClick switches on kind. Types not listed
        // skip analytics but are still handled.
        when (moreSectionItem.type) {
            SettingsMenuItem.CONTACT_SUPPORT -> {
                analytics.trackSimpleEvent("view InvList show contact support")
            }
            SettingsMenuItem.ABOUT -> {
                analytics.trackSimpleEvent("view InvList about")
            }
            SettingsMenuItem.DELETE_ACCOUNT -> {
                analytics.trackSimpleEvent("Delete account Viewed")
            }
            else -> {}
        }
        handleItemClick(moreSectionItem)
    }
}
