/*
 * Shows one close-only dialog per non-null emitted study type, under the study-type title; a null
 * value shows nothing.
 */
package home.views

import android.app.Activity
import app.appstart.DialogUtils
import app.graphql.StringIds
import com.drarano.recorder.data.usecase.StudyType
import kotlinx.coroutines.flow.FlowCollector

class DialogCollector(private val activity: Activity?) : FlowCollector<StudyType?> {
    override suspend fun emit(value: StudyType?) {
        showTypeDialog(value)

    }

    private suspend fun showTypeDialog(value: StudyType?) {
        value?.let {
            // Only SURVEY gets its own message, and every other type uses the general study
            // message.
            val message = if (it == StudyType.SURVEY) StringIds.surveyTypeMessage else StringIds.studyTypeMessage

            DialogUtils.showDialogWithResource(
                activity?.getString(StringIds.studyTypeTitle),
                message,
                activity?.getString(StringIds.close) ?: "CLOSE",
                null,
                null,
                null,
                activity,
            )
        }

    }
}
