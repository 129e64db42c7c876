/*
 * Each emission opens the session onboarding activity with CLEAR_TOP and then finishes the current
 * one, so Back does not return to it. With a null activity, nothing happens.
 */
package home.views

import android.app.Activity
import android.content.Intent
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import kotlinx.coroutines.flow.FlowCollector

class SessionOnboardingNavigator(private val activity: Activity?) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        launchSessionOnboarding(value)
    }

    private suspend fun launchSessionOnboarding(value: Boolean) {
        with(Intent(activity, SessionOnboardingActivity::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity?.startActivity(this)
            activity?.finish()
        }
    }
}
