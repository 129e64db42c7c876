/*
 * Holds which bottom navigation destination is selected. The starting item is the first one the
 * use case returns for the saved unapproved-tester flag, or Home when it returns none, and the UI
 * reads and changes the choice through one Compose state.
 */
package com.drarano.recorder.userdashboard.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.menu.NavDestination
import app.navigation.items.BottomNavItemsUseCase

class BottomNavViewModel(
    getBottomNavItem: BottomNavItemsUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing key counts as false, which picks the approved-tester item set.
     */
    private val unapprovedTester = savedStateHandle.get<Boolean>("isUnapprovedTester") ?: false
    val bottomNavItems by lazy { getBottomNavItem.getBottomNavItems(unapprovedTester) }

    private var selectedItem = mutableStateOf<NavDestination>(NavDestination.Home)

    init {
        // Preselect the first available item
        if (bottomNavItems.isNotEmpty()) {
            selectedItem.value = bottomNavItems.first()
        }
    }

    val selectedItemState: MutableState<NavDestination>
        get() = selectedItem

    fun setSelectedItem(bottomBarItem: NavDestination) {
        selectedItem.value = bottomBarItem
    }
}
