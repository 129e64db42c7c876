/*
 * Collects test-and-source pairs from a flow and opens the completed-test details activity with
 * that test and source.
 */
package app.rewards

import android.content.Context
import com.drarano.recorder.data.models.local.enums.InvitationSource
import com.drarano.recorder.rewards.CompletedTestDetailsActivity
import kotlinx.coroutines.flow.FlowCollector

class CompletedDetailsCollector(private val context: Context) : FlowCollector<Pair<String, InvitationSource>> {
    override suspend fun emit(value: Pair<String, InvitationSource>) {
        val test = value.first
        val source = value.second
        // An empty test string is skipped, so no activity starts.
        if (test.isNotEmpty()) {
            context.startActivity(CompletedTestDetailsActivity.newIntent(context, test, source))
        }
    }
}
