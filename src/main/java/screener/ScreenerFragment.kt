/*
 * Runs a screener questionnaire screen. It shows one question at a time with its answers, collects
 * the ids of the answers the user ticks, and hands them to ScreenerPresenter, which decides what
 * to show or where to go next. The presenter is injected in onViewCreated and attached only after
 * the views are looked up. Attaching starts the first fetch, so showLoading and showQuestion rely
 * on those view fields being set. selectedAnswers is shared state: the checked-change listener
 * fills it, renderAnswers empties it and the submit handler sends it. Back presses and dialogs go
 * through the presenter, which calls back into the navigation and finish methods here.
 */
package screener

import timber.log.Timber
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.appstart.DialogUtils
import app.graphql.DimenIds
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.invitation.InvitationController
import app.recorder.PermissionFragment
import app.ui.base.DialogController
import app.ui.base.Stoppable
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.snackbar.Snackbar
import com.drarano.recorder.common.utils.extensions.gone
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.recorder.common.utils.extensions.visible
import com.drarano.recorder.data.models.api.UTQuestion
import com.drarano.recorder.userdashboard.UserDashboardActivity
import com.drarano.ui_toolkit.UTButton

class ScreenerFragment : DialogController(), ScreenerView {

    /**
     * component.inject sets this in onViewCreated, and any use before that throws because the
     * property is lateinit.
     */
    lateinit var presenter: ScreenerPresenter

    private var questionGroup: Group? = null

    private var loadingGroup: Group? = null

    private var questionText: TextView? = null

    private var answersGroup: RadioGroup? = null

    /**
     * Holds the tag ids of the checked answers, in the order they were checked. It is the list
     * sent on submit, so it must match what is ticked on screen.
     */
    private val selectedAnswers: MutableList<String> = ArrayList<String>()

    override fun getLayoutId(): Int =
        LayoutIds.controllerScreener

    /**
     * Set on the next button in onViewCreated.
     */
    private val onSubmitClicked : (View) -> Unit = { submitSelectedAnswers(it) }

    private fun submitSelectedAnswers(v: View) {
        // An empty selection is never submitted; a snackbar explains instead. Nothing is shown if
        // activity or its resources are null.
        if(selectedAnswers.isEmpty()) {
            activity?.resources?.getString(StringIds.noAnswerSelected)
                ?.let {
                    enquiryMessage ->  showSnackbar(enquiryMessage)
                }
        } else {
            // The cast holds because the field is created as an ArrayList.
            presenter.submitAnswers(selectedAnswers as ArrayList<String>)
        }
    }

    /**
     * Keeps selectedAnswers in step with the buttons: a check adds the button's tag and an uncheck
     * removes one matching entry. For single-answer questions, the RadioGroup unchecks the
     * previous radio button when another is picked, which also fires this with false, so the list
     * ends up with one id.
     */
    private val onAnswerCheckedChanged : (CompoundButton, Boolean) -> Unit =
        { button, isChecked ->
            when(isChecked) {
                true -> selectedAnswers.add(button.tag as String)
                else -> selectedAnswers.remove(button.tag as String)
            }
        }

    private fun renderAnswers(question: UTQuestion) {
        // Removing the old buttons does not uncheck them, so the list is cleared on the next line.
        // Without that, ids from the previous question would be submitted with the new ones.
        answersGroup?.removeAllViews()
        selectedAnswers.clear()
        answersGroup?.orientation = RadioGroup.VERTICAL
        question.answers?.forEach {
            val answer = it.text

            val radioButton: CompoundButton =
                when(question.isMultiAnswer) {
                    // Multi-answer questions get checkboxes, which can be ticked independently.
                    // Other questions get radio buttons, which the RadioGroup limits to one
                    // choice. With a null parent, the layout params come from the addView call
                    // below.
                    true -> activity?.layoutInflater?.inflate(LayoutIds.screenerAnswerCheckbox, null) as CheckBox
                    else -> activity?.layoutInflater?.inflate(LayoutIds.screenerAnswerRadioButton, null) as MaterialRadioButton
                }

            radioButton.text = answer
            // The tag carries the answer id, and the listener reads it back as a String.
            radioButton.tag = it.id

            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // getDimension returns pixels, and toInt truncates them, so 8.75 becomes 8. The
            // fallback is 8 pixels when activity is null.
            params.topMargin = activity?.resources?.getDimension(DimenIds.answerMargin)?.toInt() ?: 8
            params.bottomMargin = activity?.resources?.getDimension(DimenIds.answerMargin)?.toInt() ?: 8
            answersGroup?.addView(radioButton, params)

            // The listener is attached only after the text, tag and layout params are set.
            radioButton.setOnCheckedChangeListener(onAnswerCheckedChanged)

        }
    }

    private fun showQuestionText(question: UTQuestion) {
        questionText?.text = question.question
    }

    private fun showSnackbar(enquiryMessage: String) {
        // Shows nothing when view is null.
        view?.let { Snackbar.make(it, enquiryMessage, Snackbar.LENGTH_LONG).show() }
    }


    private fun showFinishDialog() {
        // Shown when an answer leads to FAILED. The title falls back to "Sorry" if the lookup
        // yields null. Confirming only exits, without the quit tracking that the exit dialog path
        // performs.
        DialogUtils.showDialogWithResource( getStringRes(StringIds.failureDialogTitle) ?: "Sorry",
            StringIds.failureDialogMessage,
            getStringRes(StringIds.failureDialogButton), {onFinishDialogConfirmed()}, "", null, activity )
    }

    /**
     * Receives the text from the exit dialog's input and forwards it to the presenter, which
     * records a quit and goes to the dashboard.
     */
    private val onReasonSelected : (String) -> Unit = { presenter.onScreenerFailed(it) }

    private fun onFinishDialogConfirmed() {
        presenter.onExitConfirmed()
    }

    /**
     * Returning true consumes the back press, so leaving happens only through the exit dialog that
     * the presenter shows.
     */
    override fun handleBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun providePresenter(): Stoppable? {
        return presenter
    }

    override fun navigateToInvitation() {
        router.pushController(InvitationController())
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Injection must come before the uses of presenter below.
        component.inject(this)

        questionGroup = view.findViewById<Group>( ViewIds.screenerQuestionGroup )
        loadingGroup = view.findViewById<Group>( ViewIds.screenerLoadingGroup )

        questionText = view.findViewById<TextView>( ViewIds.screenerQuestionText )

        answersGroup = view.findViewById<RadioGroup>( ViewIds.screenerAnswersGroup )

        val _nextButton = view.findViewById<UTButton>( ViewIds.screenerNextButton )

        _nextButton.setOnClickListener(onSubmitClicked)
        // Called last because attaching fetches a question at once and calls showLoading, which
        // needs the groups found above.
        presenter.attachView(this)
    }

    override fun showQuestion(question: UTQuestion) {
        // The loading and question groups are switched as a pair, so only one is visible;
        // showLoading does the reverse.
        loadingGroup?.gone()
        questionGroup?.visible()
        showQuestionText(question)
        renderAnswers(question)
    }

    override fun showExitDialog() {
        DialogUtils.showInputDialog(
            getStringRes(StringIds.exitDialogTitle),
            StringIds.exitDialogMessage,
            getStringRes(StringIds.exitDialogConfirm),
            onReasonSelected,
            getStringRes(StringIds.exitDialogCancel), null,
            activity
        )
    }

    override fun showLoading() {
        loadingGroup?.visible()
        questionGroup?.gone()
    }

    override fun finishAndOpenDashboard() {
        // The screener's activity is closed and the dashboard opened in its place.
        activity?.finish()
        activity?.startActivity(Intent(activity, UserDashboardActivity::class.java))
    }

    override fun navigateToNextScreen() {
        router.pushController(PermissionFragment())
    }

    override fun showFailureDialog() {
        showFinishDialog()
    }

    override fun showError(errorReason: String) {
        // Logged at info level, then shown as a snackbar with the presenter's message text.
        Timber.i("Error at screener:" + errorReason)
        showSnackbar(errorReason)
    }
}
