/*
 * On a true emission, navigates to the route given by Step.EnterPassword.label. False does
 * nothing. HandleEvents attaches this to showPasswordFlow.
 */
package com.drarano.recorder.startup.login.views.enter_email

import androidx.navigation.NavHostController
import flowstate.Step
import kotlinx.coroutines.flow.FlowCollector

internal class NavigateOnTrueAltCollector(
    private val navController: NavHostController
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) navController.navigate(Step.EnterPassword.label)
    }
}
