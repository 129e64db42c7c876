/*
 * Acts as a navigation-options builder that leaves the options untouched and opens the resource
 * id's URL in the browser during the navigate call, passing a callback that shows the reward help.
 */
package app.rewards

import android.content.Context
import androidx.navigation.NavOptionsBuilder
import com.drarano.recorder.common.utils.extensions.openURLWithResourceIdInBrowser
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel

class OpenUrlInBrowserAction(
    private val messageResId: Int,
    private val context: Context,
    private val viewModel: TestHistoryViewModel,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        messageResId.openURLWithResourceIdInBrowser(
            context,
            CallViewModelAction(viewModel),
        )
    }
}
