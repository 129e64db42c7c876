/*
 * Shows a long snackbar on the given view for each study type emitted after an invitation is
 * declined. Its Undo action calls undoDecline on the shared view model. TEST gets the
 * declined-test text, while SURVEY and TASK_BASED share the declined-study text.
 */
package home.views

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import app.graphql.StringIds
import kotlinx.coroutines.flow.FlowCollector

class SnackbarCollector(private val activity: Activity?, private val view: View, private val viewModel: HomeSectionViewModel) : FlowCollector<StudyType> {

    override suspend fun emit(value: StudyType) {
        showTypeSnackbar(value)
    }

    private fun onUndoClick(viewModel: HomeSectionViewModel, view: View) {
        viewModel.undoDecline()
    }

    private suspend fun showTypeSnackbar(value: StudyType) {
        // Used as an expression, this when must cover every StudyType, so a new type will not
        // compile until it is mapped here.
        val undoMessage = when (value) {
            StudyType.TEST       -> activity?.resources?.getString(StringIds.declinedTestMessage)
            StudyType.SURVEY     -> activity?.resources?.getString(StringIds.declinedStudyMessage)
            StudyType.TASK_BASED -> activity?.resources?.getString(StringIds.declinedStudyMessage)
        }
        Snackbar.make(view, undoMessage.toString(), Snackbar.LENGTH_LONG)
            .setAction(StringIds.undo) { onUndoClick(viewModel, it) }.show()
    }

}
