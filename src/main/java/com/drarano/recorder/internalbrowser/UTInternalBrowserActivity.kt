/*
 * Shows a web page inside the app under a top bar with a title and a back button. The activity's
 * view model supplies a nullable state. When that state holds a URL, SurveyWebContent renders it,
 * and its load callbacks call the view model's showLoading and resetState. The state's title is
 * copied into a local holder that the top bar reads. Its showLoading flag drives both a progress
 * dialog and a full loading overlay.
 */
package com.drarano.recorder.internalbrowser

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.drarano.recorder.common.arch.BaseComposeActivity
import com.drarano.recorder.internalbrowser.presentation.viewmodel.UTInternalBrowserViewModel
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTNavigationBackIcon
import com.drarano.ui_toolkit.UTTopAppBar
import overlay.LoadingOverlay
import theme.AppColors
import unnamed.SurveyWebContent

/**
 * Holds no fields beyond the view model; all screen data comes from that view model's state.
 */
class UTInternalBrowserActivity() : BaseComposeActivity() {

    /**
     * viewModels() scopes the view model to this activity, so its state outlives configuration
     * changes while pageTitle does not.
     */
    private val viewModel: UTInternalBrowserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created once per onCreate, not remembered. The setContent lambda captures it, so it
        // lasts across recompositions, but a recreated activity starts again from "" until pageTitle
        // yields a title.
        val pageTitle = mutableStateOf("")

        setContent {
            Scaffold(
                topBar = {
                    UTTopAppBar(
                        title = pageTitle.value,
                        navigationIcon = {
                            UTNavigationBackIcon(
                                onBackClick = { onBackPressedDispatcher.onBackPressed() },
                                tint = AppColors.toolbarIcon(),
                            )
                        },
                        containerColor = Color.White,
                        contentColor = Color.Black,
                    )
                }) { paddingValues ->
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .background(color = colorResource(id = ColorRes.background)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Recomposes on every new state; a null state leaves the Box empty, with no
                    // page, dialog or overlay.
                    val state = viewModel.getState().collectAsState().value

                    state?.let {
                        // Without a URL nothing is loaded, though the title and loading indicators
                        // below still follow the state.
                        it.urlToBeOpened?.run {
                            SurveyWebContent(
                                url = this,
                                onNetworkLoading = { viewModel.showLoading() },
                                onNetworkLoadComplete = { viewModel.resetState() }
                            )
                        }

                        // update page title
                        it.pageTitle?.run {
                            // Written only when the state carries a title, so a later state with a
                            // null title keeps the last one shown.
                            pageTitle.value = this
                        }

                        // remember keeps one holder across recompositions so the dialog sees a
                        // stable object; its value is overwritten from showLoading on every pass.
                        val isLoading = remember { mutableStateOf(false) }
                        isLoading.value = it.showLoading
                        // The holder itself is passed, so the dialog follows later changes to
                        // isLoading without needing a new argument.
                        CircularProgressIndicatorWithDialog(showProgressBar = isLoading)

                        it.showLoading.run {
                            if (this) {
                                // Composed only while showLoading is true; a false value drops the
                                // overlay from composition.
                                LoadingOverlay(isLoading = true)
                            }
                        }
                    }
                }
            }
        }
    }
}
