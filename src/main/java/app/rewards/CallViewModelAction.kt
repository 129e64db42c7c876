/*
 * Wraps the view model's reward-help call as a no-argument function object.
 */
package app.rewards

import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel

class CallViewModelAction(private val viewModel: TestHistoryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showRewardHelp()
    }
}
