/*
 * Runs a two-step PayPal email flow inside one Compose screen. A scaffold with a back-arrow top
 * bar wraps a navigation host that opens on the email entry step. From there it can move to a
 * verification-code step. The title lives in onCreate, and each step sets it through the
 * updateTitle callback, so the bar shows the current step's title. The email step pushes the code
 * step on top of itself, and the code step pops back to it.
 */
package com.drarano.recorder.userdashboard.views.more

import androidx.compose.ui.graphics.Color
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.userdashboard.viewmodels.PPEmailVerificationCodeViewModel
import com.drarano.recorder.userdashboard.viewmodels.PayPalEmailViewModel
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTNavigationBackIcon
import com.drarano.ui_toolkit.UTTopAppBar
import dagger.hilt.android.AndroidEntryPoint
import app.menu.VerificationStep
import theme.AppColors

@AndroidEntryPoint
class ContributorPayPalEmailActivity : Hilt_ContributorPayPalEmailActivity() {

    companion object {
        // Intent that opens this screen.
        fun newIntent(context: Context): Intent =
            Intent(context, ContributorPayPalEmailActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {

            // Starts empty, so the bar shows no title until a step calls updateTitle. It is held
            // with remember, so it survives recomposition but not recreation of the activity.
            var title by remember { mutableStateOf("") }

            // Back clicks go through the dispatcher, so the arrow acts like system back. The
            // navigation host's registered callback pops the code step first, and only on the
            // email step does back leave the activity.
            Scaffold(topBar = {
                UTTopAppBar(title = title, navigationIcon = {
                    UTNavigationBackIcon(
                        onBackClick = {
                            onBackPressedDispatcher.onBackPressed()
                        },
                        tint = AppColors.iconTint()
                    )
                }, Color.White, Color.Black)
            }) { innerPadding ->
                Box(modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxWidth()
                    .background(colorResource(ColorRes.background))) {
                    // The activity's launching intent is handed down unchanged to the email step.
                    NavigationSystem(updateTitle = {
                        title = it
                    }, intent)
                }
            }
        }
    }

    @Composable
    fun NavigationSystem(
        updateTitle: (String) -> Unit,
        intent: Intent
    ) {
        // Remembered so the back stack survives recomposition of this composable.
        val navController = rememberNavController()
        NavHost(
            navController = navController,
            startDestination = VerificationStep.PaypalEmail.route
        ) {

            composable(VerificationStep.PaypalEmail.route) {
                val viewModel = getViewModel<PayPalEmailViewModel>()
                // The navigate call puts the code step above this one on the back stack. That is
                // why goBack on the code step returns here rather than leaving the screen.
                emailScreen(
                    payPalEmailViewModel = viewModel,
                    { navController.navigate(VerificationStep.VerificationCode.route) },
                    updateTitle,
                    intent
                )
            }

            composable(VerificationStep.VerificationCode.route) {
                // Each destination asks for its own view model type, so the two steps hold
                // separate state.
                val viewModel = getViewModel<PPEmailVerificationCodeViewModel>()
                PPEmailVerificationCodeScreen(
                    viewModel = viewModel,
                    setTitle = updateTitle,
                    goBack = { navController.popBackStack() }
                )
            }
        }
    }
}
