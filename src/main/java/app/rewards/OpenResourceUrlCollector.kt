/*
 * Collects integer ids from a flow, and for each nonzero one navigates to the home route with an
 * OpenUrlInBrowserAction built from that id.
 */
package app.rewards

import android.content.Context
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import app.menu.NavDestination

class OpenResourceUrlCollector(
    private val navHostController: NavHostController,
    private val context: Context,
    private val viewModel: TestHistoryViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Zero is skipped, so it never navigates or opens a browser.
        if (value != 0) {
            navHostController.navigate(
                NavDestination.Home.route,
                OpenUrlInBrowserAction(value, context, viewModel),
            )
        }
    }
}
