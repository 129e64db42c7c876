/*
 * Each emission opens the pre-session activity with CLEAR_TOP and then finishes the current
 * activity. With a null activity, nothing is started or finished.
 */
package home.views

import android.app.Activity
import android.content.Intent
import com.drarano.recorder.execute_study.presession.PreSessionActivity
import kotlinx.coroutines.flow.FlowCollector

class PreSessionNavigator(private val activity: Activity?) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        launchPreSession(value)
    }

    private fun launchPreSession(value: Boolean) {
        with(
            Intent(activity, PreSessionActivity::class.java)
        ) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity?.startActivity(this)
            activity?.finish()
        }
    }

}
