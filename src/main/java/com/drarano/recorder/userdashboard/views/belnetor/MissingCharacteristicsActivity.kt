/*
 * Builds a Compose screen in which a form for one missing characteristic is shown and submitted
 * through a Hilt-provided view model. The top bar title, the loading overlay, and the form's
 * progress, selected items and message all read view model state, so the UI recomposes as that
 * state changes. The form's next and error callbacks go back to the view model's submit and
 * clearError. Callers start the screen through createIntent, which attaches the characteristics
 * under a fixed extra key.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.drarano.recorder.data.models.MissingCharacteristics
import com.drarano.recorder.userdashboard.viewmodels.MissingCharacteristicsViewModel
import com.drarano.ui_toolkit.UTTopAppBar
import com.drarano.ui_toolkit.UTNavigationBackIcon
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.R as ToolkitR
import dagger.hilt.android.AndroidEntryPoint
import localization.R
import theme.AppColors

/**
 * MissingCharacteristicsActivity is responsible for handling the missing characteristics information.
 *
 * This activity will provide a view that will display the missing characteristics information and allow the user to update them.
 * The missing characteristics information will be passed in via the intent extras.
 */
@AndroidEntryPoint
class MissingCharacteristicsActivity : Hilt_MissingCharacteristicsActivity() {
    /**
     * Created lazily through viewModels(), so the instance survives configuration changes and
     * backs every recomposition of the content below.
     */
    val viewModel: MissingCharacteristicsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // remember keeps one snackbar host state across recompositions; a new one on each pass
            // would drop any snackbar being shown.
            val snackbarHostState = remember { SnackbarHostState() }
            val coroutineScope = rememberCoroutineScope()

            // The title falls back to the localized default whenever selectedOption is null, so
            // the bar never shows an empty title.
            Scaffold(
                topBar = {
                    UTTopAppBar(
                        title = viewModel.selectedOption.value?.panelTitle ?: stringResource(R.string.missing_characteristics_title),
                        navigationIcon = {
                            UTNavigationBackIcon(onBackClick = { finish() })
                        },
                        containerColor = AppColors.topBarBackground,
                        contentColor = Color.White
                    )
                },
                snackbarHost = {
                    SnackbarHost(hostState = snackbarHostState)
                },
            ) { innerPadding ->
                Box(
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxWidth()
                        .background(colorResource(ToolkitR.color.screen_background)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicatorWithDialog(
                        modifier = Modifier.fillMaxSize(),
                        showProgressBar = viewModel.loading,
                    )
                    // Until selectedOption holds a value only the progress indicator is drawn;
                    // once it does, the form gets the progress and message read during this
                    // recomposition.
                    viewModel.selectedOption.value?.let { model ->
                        MissingCharacteristicsFormView(
                            characteristic = model,
                            progress = viewModel.progress.value,
                            onNextClick = { viewModel.submit() },
                            onError = { viewModel.clearError() },
                            response = viewModel.selectedItems,
                            label = viewModel.message.value,
                        )
                    }
                }
            }

            // Called inside setContent so it receives the snackbar host state and coroutine scope
            // created above; any snackbar shown through that host state appears in the Scaffold's
            // host.
            handleInstructions(viewModel, snackbarHostState, coroutineScope)
        }
    }

    companion object {
        /**
         * Keeps the target class and the extra key in one place, so callers need not build the
         * Intent themselves.
         */
        fun createIntent(
            context: Context,
            belneTorInfo: MissingCharacteristics,
        ): Intent = Intent(context, MissingCharacteristicsActivity::class.java).apply {
            // This putExtra overload resolves only because MissingCharacteristics is Parcelable or
            // Serializable, and the value must be read back under the same "belneTorInfo" key.
            putExtra("belneTorInfo", belneTorInfo)
        }
    }
}
