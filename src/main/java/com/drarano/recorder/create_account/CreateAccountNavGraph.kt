/*
 * Hosts the account-creation wizard as a Compose navigation graph that starts at the welcome step
 * and maps each CreateAccountStep name to a screen built with its own view model. Every screen
 * except the completed one receives the shared navController and moves to the next step itself.
 * All screens get newAccountType, and only the credentials screen gets isTablet. Back presses are
 * intercepted: they pop the wizard's own back stack while an earlier entry exists, and otherwise
 * call onBackStackEmpty so the caller can leave the flow.
 */
package com.drarano.recorder.create_account

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.create_account.about.AboutYourSelfScreen
import com.drarano.recorder.create_account.about.AboutYourselfViewModel
import com.drarano.recorder.create_account.completed.RegistrationCompletedScreen
import com.drarano.recorder.create_account.completed.RegistrationCompletedViewModel
import com.drarano.recorder.create_account.create_credentials.CreateCredentialsScreen
import com.drarano.recorder.create_account.create_credentials.CreateCredentialsViewModel
import com.drarano.recorder.create_account.location.LocationScreen
import com.drarano.recorder.create_account.location.LocationViewModel
import com.drarano.recorder.create_account.payment.PaymentInfoViewModel
import com.drarano.recorder.create_account.payment.PaymentInfoScreen
import com.drarano.recorder.create_account.welcome.RegistrationWelcomeScreen
import com.drarano.recorder.create_account.welcome.RegistrationWelcomeViewModel

@Composable
fun CreateAccountNavGraph(
    newAccountType: String,
    onBackStackEmpty: () -> Unit,
    isTablet: Boolean?
) {
    // The controller is remembered across recompositions so the back stack survives them, and
    // HandleBackPressed must get this same instance to inspect the stack the NavHost actually
    // uses.
    val navController = rememberNavController()
    HandleBackPressed(
        navController,
        onBackStackEmpty,
    )

    // Routes are the enum constants' names, so renaming a constant changes its route string.
    val startRoute = CreateAccountStep.RegistrationWelcomeStep.name

    NavHost(navController = navController, startDestination = startRoute) {

        composable(
            CreateAccountStep.RegistrationWelcomeStep.name
        ) {
            val viewModel: RegistrationWelcomeViewModel = getViewModel()
            RegistrationWelcomeScreen(viewModel, navController, newAccountType)
        }

        composable(CreateAccountStep.AboutYourselfStep.name) {
            val viewModel: AboutYourselfViewModel = getViewModel()
            AboutYourSelfScreen(viewModel, navController, newAccountType)
        }

        composable(CreateAccountStep.LocationStep.name) {
            val viewModel: LocationViewModel = getViewModel()
            LocationScreen(viewModel, navController, newAccountType)
        }

        composable(CreateAccountStep.PaymentInfoStep.name) {
            val viewModel: PaymentInfoViewModel = getViewModel()
            PaymentInfoScreen(viewModel, navController, newAccountType)
        }

        composable(CreateAccountStep.UsernameStep.name) {
            val model: CreateCredentialsViewModel = getViewModel()
            // Only this step receives isTablet, which may be null.
            CreateCredentialsScreen(model, navController, newAccountType, isTablet)
        }

        // This screen gets no navController, so it cannot navigate onward within this graph.
        composable(CreateAccountStep.RegistrationCompletedStep.name) {
            val viewModel: RegistrationCompletedViewModel = getViewModel()
            RegistrationCompletedScreen(viewModel, newAccountType)
        }
    }
}

@Composable
fun HandleBackPressed(
    navController: NavController,
    onBackStackEmpty: () -> Unit
) {
    val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val onBackPressedDispatcher = dispatcherOwner?.onBackPressedDispatcher

    // Keyed on the dispatcher, so a different dispatcher re-registers the callback. If no
    // dispatcher owner is present, nothing is registered and back presses go to other handlers.
    DisposableEffect(onBackPressedDispatcher) {
        // Enabled from the start; the dispatcher sends a back press to the most recently added
        // enabled callback, so this one takes precedence over those added earlier.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // On the welcome step with nothing beneath it there is no previous entry, so back
                // calls onBackStackEmpty instead of popping the start destination.
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    onBackStackEmpty()
                }
            }
        }
        onBackPressedDispatcher?.addCallback(callback)
        // Removing the callback on dispose keeps a handler bound to this navController from
        // outliving the composition.
        onDispose { callback.remove() }
    }
}
