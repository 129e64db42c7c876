/*
 * Launches the card sort screen: createIntent always packs the task metadata as the
 * "testTaskMetadata" extra, and the activity gets its view model through the viewModels delegate.
 */
package com.drarano.recorder.px.cardsort

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.drarano.recorder.data.models.api.TestTaskMetadata

class PXCardSortActivity : Hilt_PXCardSortActivity() {

    override val viewModel by viewModels<PXCardSortActivityViewModel>()

    companion object {

        fun createIntent(context: Context, metadata: TestTaskMetadata, pxCardSort: Boolean): Intent {
            val intent = Intent(context, PXCardSortActivity::class.java)

            intent.putExtra("testTaskMetadata", metadata)

            if(pxCardSort){
                intent.action = "com.drarano.pxcardsort"
                // Android requires this flag when the activity is started from a context that is
                // not an activity; it is set only on the pxCardSort path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            return intent
        }
    }
}
