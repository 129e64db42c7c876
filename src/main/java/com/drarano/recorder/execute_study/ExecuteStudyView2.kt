package com.drarano.recorder.execute_study

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drarano.recorder.data.models.api.TestTask
import com.drarano.recorder.data.models.api.TestTaskMetadata
import com.drarano.recorder.data.models.local.Task
import com.drarano.recorder.data.models.local.getPreparedResponse
import com.drarano.recorder.data.models.local.enums.TaskInput
import com.drarano.recorder.data.models.local.enums.TaskLength
import com.drarano.recorder.data.models.local.enums.TestCategory
import com.drarano.recorder.px.deeplink.data.models.Option
import com.drarano.recorder.px.executestudy.data.SelectTaskChoiceObject
import app.appstart.DeviceHardware
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.session2.SessionConfig
import app.tester.TestSession
import taskview.CardSortTaskView
import taskview.MultipleChoiceTaskView
import taskview.SingleChoiceTaskView
import taskview.TaskScaleNewUI
import theme.AppColors
import theme.appTypography

/**
 * The task view of a study: builds the content view of the current task (prompt, progress and the
 * answer input of its type) and stores the answers in the task.
 */
open class ExecuteStudyView2(
    private val context: Context?,
    private val rootView: View?,
    open val listener: TaskChoiceListener?,
    open val viewController: ExecuteStudyViewController,
    open val activeSessionRepository: TestSession,
    open val hardware: DeviceHardware
) {

    private var task: Task? = null

    /**
     * Content view of the current task; a new one is built on each updateUI.
     */
    var view: View? = null
        private set

    /**
     * Error state shared by the answer views; true while a required answer is missing.
     */
    val matrixScaleState: MutableState<Boolean> = mutableStateOf(false)

    fun setTask(task: Task) {
        this.task = task
        updateUI()
    }

    fun getRootViewInstance(): View? = view

    fun getContentView(): View? = view

    fun setRootView(root: View?) {
        view = root
    }

    open fun getContext(): Context? = context

    open fun getContainerView(): View? = rootView

    fun inflateView(layoutId: Int): View? {
        val context = getContext() ?: return null
        return LayoutInflater.from(context).inflate(layoutId, getContainerView() as? ViewGroup, false)
    }

    open fun createContentView(): View? = inflateView(LayoutIds.taskLayout)

    open fun inflateViewStub() {
        getContentView()?.findViewById<ViewStub>(ViewIds.taskHeaderStub)?.let {
            it.layoutResource = LayoutIds.taskHeaderLayout
            it.inflate()
        }
    }

    open fun getSessionTaskCount(): Int = activeSessionRepository.taskCount ?: 0

    open fun getTaskNumber(): Int = SessionConfig.pendingCount + 1

    open fun getProgressFormat(): Int =
        if (task?.mPostTestQuestion == true) StringIds.postTestProgressFormat else StringIds.taskProgressFormat

    open fun getCompletedTaskCount(): String =
        String.format(getContext()!!.getString(getProgressFormat()), getTaskNumber(), getSessionTaskCount())

    open fun updateProgress(isMobile: Boolean) {
        getContentView()?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            it.max = getSessionTaskCount()
            it.progress = getTaskNumber()
        }
        getContentView()?.findViewById<TextView>(ViewIds.progressText)?.text = getCompletedTaskCount()
    }

    open fun setPromptText(text: String?) {
        getContentView()?.findViewById<TextView>(ViewIds.promptTextView)?.let {
            it.visibility = View.VISIBLE
            it.text = text
        }
        getContentView()?.findViewById<View>(ViewIds.promptComposeView)?.visibility = View.GONE
    }

    fun setComposeText(text: CharSequence?) {
        getContentView()?.findViewById<ComposeView>(ViewIds.promptComposeView)?.setContent {
            Text(text = text?.toString() ?: "", style = appTypography().body, color = AppColors.textPrimary)
        }
    }

    /**
     * Returns true when a required answer is still missing, and shows the error state.
     */
    open fun validateInput(): Boolean {
        val task = task ?: return false
        if (!task.isNonSelectableInput() && task.taskType != TestTask.TaskType.CARD_SORT && !task.hasNonEmptyResponse()) {
            setButtonsEnabled(true)
            return true
        }
        return false
    }

    /**
     * Returns the current task holding its answer; a card sort's answer is the sort the card sort
     * screen left on the session. The session controller logs it once.
     */
    fun saveTaskResponse(): Task? {
        if (task?.taskType == TestTask.TaskType.CARD_SORT) task?.mStringResponse = viewController.presenter?.cardAndCategoryData?.getPreparedResponse()
        return task
    }

    open fun updateUI() {
        setRootView(createContentView())
        inflateViewStub()
        val task = task ?: return
        notifyCleared()
        setPromptText(task.text)
        val enabled = !task.isLoggedOrNonSelectableInput()
        when (task.inputType) {
            TaskInput.TEXT -> setRecorderWritten(
                enabled = enabled,
                text = task.mStringResponse,
                longWriting = task.taskLength == TaskLength.LONG,
                onTextChanged = { task.mStringResponse = it }
            )
            TaskInput.CHOICE -> setRecorderRadio(
                options = null,
                onChoiceSelected = { task.mIntegerResponse = it.index },
                initiallySelected = task.mIntegerResponse ?: -1,
                enabled = enabled,
                onOtherValueChanged = { task.mStringResponse = it },
                labels = task.labels?.toList()
            )
            TaskInput.SCALE, TaskInput.NETPROMOTER -> setRecorderScale(
                task.scaleMinimum, task.scaleMaximum, task.labels, getContext(),
                { task.mIntegerResponse = it }, mutableStateOf((task.mIntegerResponse ?: -1).toFloat()), enabled
            )
            else -> if (task.taskType == TestTask.TaskType.CARD_SORT && task.metadata != null)
                setUpCardSortTask(task.metadata)
            else notifyResponseChanged(0)
        }
        updateProgress(activeSessionRepository.mobileTest)
    }

    open fun onUrlChanged(newURL: String) {
    }

    open fun setUpCardSortTask(taskMetadata: TestTaskMetadata) {
        val context = getContext() ?: return
        addView(
            CardSortTaskView(taskMetadata, context, object : CardSortTaskView.CardSortListener {
                override fun onOpen() {
                }

                override fun setLoading(loading: Boolean) {
                    setButtonsEnabled(!loading)
                }
            }).binding.root
        )
    }

    fun setButtonsEnabled(enabled: Boolean) {
        matrixScaleState.value = enabled
    }

    fun notifyResponseChanged(value: Int) {
        listener?.onOptionSelected(value)
    }

    fun notifyCleared() {
        matrixScaleState.value = false
        listener?.onDismiss()
    }

    fun isRealTest(): Boolean =
        activeSessionRepository.category != TestCategory.APPLICANT_PRACTICE_TEST &&
            activeSessionRepository.category != TestCategory.PREVIEW_TEST

    /**
     * Adds an answer view below the prompt.
     */
    fun addView(view: View) {
        val content = getContentView()
        (content?.findViewById<ViewGroup>(ViewIds.taskContainer) ?: content as? ViewGroup)?.addView(view)
    }

    fun setRecorderWritten(enabled: Boolean, text: String?, longWriting: Boolean, onTextChanged: (String) -> Unit) {
        val layout = getContentView()?.findViewById<TextInputLayout>(ViewIds.writtenAnswerLayout) ?: return
        val banner = getContentView()?.findViewById<View>(ViewIds.writtenAnswerBanner)
        layout.visibility = View.VISIBLE
        getContentView()?.findViewById<TextInputEditText>(ViewIds.writtenAnswerInput)?.let {
            it.setText(text)
            it.isEnabled = enabled
            if (longWriting) it.minLines = 4
            it.doAfterTextChanged { editable ->
                layout.error = null
                banner?.visibility = View.GONE
                onTextChanged(editable.toString())
            }
        }
    }

    fun setRecorderSelect(
        enabled: Boolean,
        options: List<Option>?,
        selectedChoices: ArrayList<SelectTaskChoiceObject>,
        onChoiceChanged: (SelectTaskChoiceObject) -> Unit,
        onOtherValueChanged: (String) -> Unit
    ) {
        val context = getContext() ?: return
        addView(
            MultipleChoiceTaskView(
                enabled, context, null, options, selectedChoices, onChoiceChanged, matrixScaleState, onOtherValueChanged
            ).binding.root
        )
    }

    fun setRecorderRadio(
        options: List<Option>?,
        onChoiceSelected: (SelectTaskChoiceObject) -> Unit,
        initiallySelected: Int,
        enabled: Boolean,
        onOtherValueChanged: (String) -> Unit,
        labels: List<String>? = null
    ) {
        val context = getContext() ?: return
        addView(
            SingleChoiceTaskView(
                context, labels, options, initiallySelected, onChoiceSelected, matrixScaleState, enabled, onOtherValueChanged
            ).binding.root
        )
    }

    fun setRecorderScale(
        min: Int?,
        max: Int?,
        labels: Array<String>?,
        context: Context?,
        onValueChanged: (Int) -> Unit,
        rating: MutableState<Float>,
        enabled: Boolean
    ) {
        addView(
            TaskScaleNewUI(
                min, max, labels, context, onValueChanged, matrixScaleState, mutableStateOf(rating.value.toInt()), enabled
            ).binding.root
        )
    }
}
