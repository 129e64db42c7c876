/*
 * Hosts the user dashboard in Compose under AppTheme: bottom navigation, HandleInstructions fed by
 * both view models with a shared snackbar state and scope, a progress overlay and an optional
 * missing-characteristics dialog. UserDashboardViewModel supplies the loading and dialog state,
 * and onResume notifies it before resuming the checklist for unapproved testers.
 */
package com.drarano.recorder.userdashboard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import ui.navigation.BottomNavScreen
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.userdashboard.views.belnetor.MissingCharacteristicsInfoDialogView
import com.drarano.recorder.userdashboard.viewmodels.BottomNavViewModel
import com.drarano.recorder.userdashboard.viewmodels.ChecklistViewModel
import com.drarano.recorder.userdashboard.viewmodels.UserDashboardViewModel
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import dagger.hilt.android.AndroidEntryPoint
import app.dashboard.DashboardNavigation
import app.dashboard.DashboardNavigationHost
import app.dashboard.DashboardNavigator
import androidx.compose.material3.SnackbarHostState
import theme.AppTheme

@AndroidEntryPoint
class UserDashboardActivity : Hilt_UserDashboardActivity(), DashboardNavigationHost {
    val userDashboardViewModel: UserDashboardViewModel by viewModels<UserDashboardViewModel>()

    private val checklistViewModel: ChecklistViewModel by viewModels()

    /**
     * Built on the first getDashboardNavigation call and reused after that, so every caller gets
     * the same navigator for the activity's lifetime.
     */
    private val dashboardHelper by lazy { DashboardNavigator() }

    override fun getDashboardNavigation(): DashboardNavigation = dashboardHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // remember keeps one SnackbarHostState across recompositions, and the bottom
                // navigation and HandleInstructions both receive this same instance.
                val navState = remember { SnackbarHostState() }
                val scope = rememberCoroutineScope()
                val bottomNavViewModel = getViewModel<BottomNavViewModel>()
                BottomNavScreen(bottomNavViewModel, navState)
                HandleInstructions(userDashboardViewModel, checklistViewModel, navState, scope)
                CircularProgressIndicatorWithDialog(Modifier.fillMaxSize(), showProgressBar = userDashboardViewModel.loadingState)
                // Reading the state's value here makes this block recompose when it changes, and a
                // null value means no dialog is drawn.
                val missingProperties = userDashboardViewModel.missingCharacteristicsState.value
                if(missingProperties != null) {
                    MissingCharacteristicsInfoDialogView(
                        missingCharacteristicsInfo = missingProperties,
                        onSkipClick = {userDashboardViewModel.dismissMissingCharacteristics()},
                        onNextClick = {userDashboardViewModel.showMissingCharacteristics(it)}
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        userDashboardViewModel.onScreenShown()

        // onScreenShown runs on every resume, but the checklist is resumed only when the user is
        // an unapproved tester.
        if (userDashboardViewModel.isUnapprovedTester()) {
            checklistViewModel.onResume()
        }
    }
}
