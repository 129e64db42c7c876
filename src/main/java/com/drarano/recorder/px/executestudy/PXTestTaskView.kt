/*
 * Shows one PX study task in the execute-study screen and turns the participant's input into an
 * answer object. setTaskObject stores the task and calls updateUI. updateUI stamps the start time,
 * picks a recording or standard layout, then branches on the task's type string to a setup method
 * that adds the matching input view. Those views write straight back into the shared PXTaskObject
 * (selected answers, scale integer, matrix response, string response), and validateInput and
 * buildAnswer later read that same object. Card sort results are the exception: they are read from
 * the presenter's cardAndCategoryData, which setUpCardSortTask clears first.
 */
package com.drarano.recorder.px.executestudy

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import taskview.CardSortTaskView
import com.drarano.recorder.px.cardsort.PXCardSortActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drarano.recorder.common.utils.extensions.fromHtml
import com.drarano.recorder.data.models.api.TestDataCard
import com.drarano.recorder.data.models.api.TestDataCategory
import com.drarano.recorder.data.models.api.TestTaskMetadata
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.execute_study.ExecuteStudyViewController
import com.drarano.recorder.execute_study.ExecuteStudyView2
import com.drarano.recorder.execute_study.TaskChoiceListener
import com.drarano.recorder.px.deeplink.data.models.PXCardSortCard
import com.drarano.recorder.px.deeplink.data.models.PXCardSortCategory
import com.drarano.recorder.px.deeplink.data.models.PXMatrixColumns
import com.drarano.recorder.px.deeplink.data.models.PXMatrixRows
import com.drarano.recorder.px.deeplink.data.models.PXMatrixSelectedItem
import com.drarano.recorder.px.deeplink.data.models.PXTaskGroupType
import com.drarano.recorder.px.deeplink.data.models.PXTaskMetadata
import com.drarano.recorder.px.deeplink.data.models.PXTaskObject
import com.drarano.recorder.px.deeplink.data.models.extensions.findIntegerResponseIndex
import com.drarano.recorder.px.deeplink.data.models.extensions.findSelectedColumnUUID
import com.drarano.recorder.px.deeplink.data.models.extensions.reorderOptions
import com.drarano.recorder.px.executestudy.data.BlankTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.CardSortResultCategory
import com.drarano.recorder.px.executestudy.data.CardSortResultObject
import com.drarano.recorder.px.executestudy.data.CardSortTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.ImageTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.MatrixRowsResultObject
import com.drarano.recorder.px.executestudy.data.MatrixTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.MatrixTaskResultObject
import com.drarano.recorder.px.executestudy.data.NPSTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.NPSTaskResultObject
import com.drarano.recorder.px.executestudy.data.PXAnswerObject
import com.drarano.recorder.px.executestudy.data.PXMatchedRule
import com.drarano.recorder.px.executestudy.data.PxUrlStatus
import com.drarano.recorder.px.executestudy.data.RatingScaleTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.RatingScaleTaskResultObject
import com.drarano.recorder.px.executestudy.data.SelectTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.SelectTaskResultObject
import com.drarano.recorder.px.executestudy.data.SelectedTaskItem
import com.drarano.recorder.px.executestudy.data.TaskGroupAnswerObject
import com.drarano.recorder.px.executestudy.data.UrlTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.WrittenTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.WrittenTaskResultObject
import com.drarano.recorder.px.executestudy.data.updateOtherOptionValue
import com.drarano.ui_toolkit.NpsView
import com.drarano.ui_toolkit.UTBanner
import app.appstart.DeviceHardware
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.tester.TestSession
import taskview.MatrixTaskView
import theme.AppColors
import theme.appTypography
import theme.contentHorizontalPadding
import timber.log.Timber

/**
 * Depending on task type, this view displays different UI. e.g. description text,
 * multi-choice, matrices, etc.
 */
class PXTestTaskView(
    private val context: Context?,
    private val rootView: View?,
    override val listener: TaskChoiceListener?,
    override val viewController: ExecuteStudyViewController,
    override val activeSessionRepository: TestSession,
    override val hardware: DeviceHardware
) : ExecuteStudyView2(
    context,
    rootView,
    listener,
    viewController,
    activeSessionRepository,
    hardware
) {

    /**
     * The task being shown. Outside this class it is set only through setTaskObject. Most readers
     * below assert it with !!, so they assume a task was set first.
     */
    var pxTask: PXTaskObject? = null
        private set
    /**
     * Reset on every updateUI and used as the start timestamp of every answer from buildAnswer.
     * Each answer therefore spans from the last UI rebuild to the moment the answer is built.
     */
    private var startTimeMillis = 0L

    /**
     * State holding whether each row currently has no answer set.
     */
    private var matrixRowUnanswered: SnapshotStateList<Boolean> = mutableStateListOf()

    /**
     * @param task PX task to set up.
     */
    fun setTaskObject(task: PXTaskObject?) {
        // Assigned before updateUI because createContentView, inflateViewStub and the setup
        // methods all read pxTask.
        pxTask = task
        updateUI()
    }

    override fun createContentView(): View? {

        // The recording layout is used when screen recording is on, or when audio recording is on
        // and the local audio feature flag is enabled. With no recording settings the base layout
        // from super is used.
        val recordingSettings = pxTask?.getRecordingSettings()
        return if(
          recordingSettings?.screenRecordingEnabled == true ||
          (viewController.featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_AUDIO_RECORDING) &&
              recordingSettings?.audioRecordingEnabled == true)) {
            inflateView(LayoutIds.recordingTaskLayout)
        } else {
            super.createContentView()
        }
    }

    override fun inflateViewStub() {
        // Drops only the top padding of the content view and keeps the other three sides.
        getContentView()?.let { it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom) }
        getContentView()?.findViewById<ViewStub>(ViewIds.taskHeaderStub)?.let { viewstub ->
            viewstub.layoutResource = pxTask?.getRecordingSettings()?.let {
                if(it.screenRecordingEnabled)
                    LayoutIds.recordingTaskHeaderLayout
                else if(viewController.featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_AUDIO_RECORDING))
                    if(it.audioRecordingEnabled)
                        LayoutIds.recordingTaskHeaderLayout
                    else
                        LayoutIds.taskHeaderLayout
                else
                    LayoutIds.taskHeaderLayout
            } ?: LayoutIds.taskHeaderLayout
            // Once inflated, the stub leaves the view hierarchy, so a repeat call on the same
            // content view finds no stub and the let block is skipped.
            viewstub.inflate()
        }
    }

    override fun getContext(): Context? {
        return context
    }

    override fun getContainerView(): View? {
        return rootView
    }

    override fun getSessionTaskCount(): Int {
        // Falls back to 0 when there is no PX session or no tasks response.
        return activeSessionRepository.pxSession?.pxTasksResponse?.totalTasks ?: 0
    }

    override fun getTaskNumber(): Int {
        // Example: 10 total tasks, 4 entries in nonLogicPxTasks and a base task number of 2 gives
        // 10 - 4 + 2 = 8.
        return getSessionTaskCount() - previousTaskCount + super.getTaskNumber()
    }

    override fun getProgressFormat(): Int {
        return 0
    }

    override fun getCompletedTaskCount(): String {
        return context!!.resources.getString(StringIds.completedTaskCount)
    }

    override fun updateProgress(isMobile: Boolean) {
        super.updateProgress(isMobile)
        // The menu click handler is attached again on every progress update; it opens the menu and
        // logs analytics through onOpenMenuClick.
        getContentView()?.findViewById<ImageView>(ViewIds.menuButton)
            ?.setOnClickListener { onOpenMenuClick(it) }
    }

    override fun setPromptText(text: String?) {
        // Newlines become <br> so fromHtml keeps the line breaks. For WRITTEN tasks only the text
        // before the first break is shown, e.g. "Question\ndetails" shows "Question". WRITTEN
        // tasks therefore need non-null text here.
        val descriptionWithBreaksReplaced: String? = text?.replace("\n", "<br>")
        var trimmedText = descriptionWithBreaksReplaced
        if (pxTask?.type == "WRITTEN") {
            if (descriptionWithBreaksReplaced!!.contains("<br>")) {
                trimmedText =
                    descriptionWithBreaksReplaced.substring(
                        0,
                        descriptionWithBreaksReplaced.indexOf("<br>")
                    )
            }
        }
        val textView = getContentView()!!.findViewById<TextView>(ViewIds.promptTextView)
        val composeView = getContentView()!!.findViewById<ComposeView>(ViewIds.promptComposeView)
        // The plain TextView is hidden and the prompt is shown in the ComposeView instead, as
        // HTML-rendered and trimmed text.
        textView.visibility = View.GONE
        composeView.visibility = View.VISIBLE
        setComposeText(trimmedText?.fromHtml()?.trim())
    }

    /**
     * Checks to see if the user has made all necessary selections.
     * Returns true when a required answer is still missing.
     */
    override fun validateInput(): Boolean {
        // Each branch re-enables the buttons and returns true when a required answer is missing.
        // Types with no branch here, and branches whose check passes, fall through to false.
        when (pxTask!!.type) {
            PXTaskGroupType.NPS_GROUP.value -> {
                // The first NPS subtask of the group is checked. A scaleIntegerResponse of -1
                // means no score has been chosen yet.
                val nps = pxTask!!.tasks
                    .filter { it.type == "NPS" }
                    .firstOrNull()
                if (nps!!.scaleIntegerResponse == -1) {
                    setButtonsEnabled(true)
                    return true
                }
            }
            "MULTIPLE_CHOICE" -> {
                // The selection list is filled by the callbacks in setUpMultipleChoiceTask.
                if (pxTask!!.selectedAnswersList.isEmpty()) {
                    setButtonsEnabled(true)
                    return true
                }
            }
            "WRITTEN" -> {
                val editText =
                    getContentView()?.findViewById<TextInputEditText>(ViewIds.writtenAnswerInput)
                val inputText = editText?.text?.trim()
                if (TextUtils.isEmpty(inputText)) {
                    // Setting the error to a single space puts the input into its error state with
                    // an empty message, and the banner below is shown.
                    getContentView()!!.findViewById<TextInputLayout>(ViewIds.writtenAnswerLayout).error = " "
                    getContentView()!!.findViewById<UTBanner>(ViewIds.writtenAnswerBanner).visibility = View.VISIBLE
                    setButtonsEnabled(true)
                    return true
                }
            }
            "RATING_SCALE" -> {
                // Uses the same -1 "no value chosen" convention as the NPS check.
                if (pxTask!!.scaleIntegerResponse == -1) {
                    setButtonsEnabled(true)
                    return true
                }
            }
            "MATRIX" -> {
                // validateMatrixResponse also flags the unanswered rows and sets the button state
                // itself.
                if (validateMatrixResponse()) return true
            }
        }
        return false
    }

    /**
     * Returns null when no task is set, for unknown types, and for CARD_SORT when the presenter
     * has no sort data.
     */
    fun buildAnswer(): PXAnswerObject? {
        if (pxTask == null) {
            return null
        }
        when (pxTask!!.type) {
            PXTaskGroupType.NPS_GROUP.value -> {
                // The group answer holds the NPS subtask answer and the written subtask answer if
                // each exists, so the list has zero to two entries.
                var answers = ArrayList<PXAnswerObject>()
                val nps = pxTask!!.tasks
                    .filter { it.type == "NPS" }
                    .firstOrNull()
                if (nps != null) {
                    // findIntegerResponseIndex maps the chosen score to a position in the options
                    // list, and that option's uuid is what gets sent.
                    val selectedIndex =
                        nps.metadata.findIntegerResponseIndex(nps.scaleIntegerResponse)
                    val selectedOption = nps.metadata.options[selectedIndex]
                    val taskAnswer = NPSTaskResultObject(selectedOption.uuid)
                    answers.add(
                        NPSTaskAnswerObject(
                            nps.uuid,
                            startTimeMillis,
                            System.currentTimeMillis(),
                            taskAnswer
                        )
                    )
                }
                val written = pxTask!!.tasks
                    .filter { it.type == "WRITTEN" }
                    .firstOrNull()
                if (written != null) {
                    // The written subtask answer also passes whether its text is empty as the last
                    // argument.
                    val taskAnswer = WrittenTaskResultObject(written.getStringResponse())
                    answers.add(
                        WrittenTaskAnswerObject(
                            written.uuid,
                            startTimeMillis,
                            System.currentTimeMillis(),
                            taskAnswer,
                            written.getStringResponse().isEmpty()
                        )
                    )
                }
                return TaskGroupAnswerObject(
                    pxTask!!.uuid,
                    startTimeMillis,
                    System.currentTimeMillis(),
                    answers
                )
            }
            "WRITTEN" -> {
                val taskAnswer = WrittenTaskResultObject(pxTask!!.getStringResponse())
                return WrittenTaskAnswerObject(
                    pxTask!!.uuid,
                    startTimeMillis,
                    System.currentTimeMillis(),
                    taskAnswer
                )
            }
            "MULTIPLE_CHOICE" -> {
                // Both branches build one SelectedTaskItem per selected answer, and carry the
                // other value only for the "other" option. In the multi-select branch, an
                // exception for one item is logged through Timber and only that item is skipped.
                val selectedOptions = mutableListOf<SelectedTaskItem>()

                if (pxTask!!.metadata.multiSelect) {
                    pxTask!!.selectedAnswersList.forEach {
                        try {
                            val selectedTaskItem = SelectedTaskItem(
                                it.uuid,
                                if (it.isOther) it.otherValue else null
                            )
                            selectedOptions.add(selectedTaskItem)
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    }
                } else {
                    pxTask!!.selectedAnswersList.forEach {
                        val selectedTaskItem = SelectedTaskItem(
                            it.uuid,
                            if (it.isOther) it.otherValue else null
                        )
                        selectedOptions.add(selectedTaskItem)
                    }
                }
                val taskAnswer = SelectTaskResultObject(selectedOptions)
                return SelectTaskAnswerObject(
                    pxTask!!.uuid,
                    startTimeMillis,
                    System.currentTimeMillis(),
                    taskAnswer
                )
            }
            "RATING_SCALE" -> {
                // Uses the same score-to-option lookup as the NPS group.
                val selectedIndex = pxTask!!.metadata
                    .findIntegerResponseIndex(pxTask!!.scaleIntegerResponse)
                val selectedOption = pxTask!!.metadata.options[selectedIndex]
                val taskAnswer = RatingScaleTaskResultObject(selectedOption.uuid)
                return RatingScaleTaskAnswerObject(
                    pxTask!!.uuid,
                    startTimeMillis,
                    System.currentTimeMillis(),
                    taskAnswer
                )
            }
            "MATRIX" -> {
                // Each row response becomes a row result whose column list holds zero or one uuid,
                // because listOfNotNull drops a null column.
                pxTask?.let { task ->
                    val rowsResult = task.matrixResponse.map { item ->
                        MatrixRowsResultObject(
                            item.rowUuid,
                            listOfNotNull(item.columnUuid)
                        )
                    }
                    val result = MatrixTaskResultObject(rowsResult)
                    return MatrixTaskAnswerObject(
                        task.uuid,
                        result,
                        startTimeMillis,
                        System.currentTimeMillis()
                    )
                }
            }
            "CARD_SORT" -> {
                // May return null when the presenter has no card and category data.
                return buildCardSortAnswer(pxTask!!)
            }
            "URL" -> {
                // The matched rule is the one stored by onUrlChanged. The status holds null when
                // no rule has matched.
                val urlStatus = if (pxTask!!.getNavigationTaskMatchedRule() != null)
                    PXMatchedRule(
                        pxTask?.getNavigationTaskMatchedRule()!!.uuid,
                        pxTask?.getNavigationTaskMatchedRule()!!.url
                    )
                else
                    null
                // A task with no rules reports "success". A task with rules reports a null flag
                // and relies on the matched rule instead.
                val succesFlagAfterPostAttempt =
                    if (pxTask?.metadata?.rules.isNullOrEmpty()) "success" else null
                return UrlTaskAnswerObject(
                    pxTask?.uuid!!,
                    startTimeMillis,
                    System.currentTimeMillis(),
                    PxUrlStatus(
                        succesFlagAfterPostAttempt,
                        urlStatus
                    )
                )

            }
            "IMAGE" -> {
                // IMAGE, BLANK and FIGMA answers carry only the task uuid and the two timestamps.
                return ImageTaskAnswerObject(
                    pxTask?.uuid!!,
                    startTimeMillis,
                    System.currentTimeMillis()
                )
            }
            "BLANK",
            "FIGMA" -> {
                return BlankTaskAnswerObject(
                    pxTask?.uuid!!,
                    startTimeMillis,
                    System.currentTimeMillis()
                )
            }
        }
        return null
    }

    override fun updateUI() {
        // The start time is stamped before any view is built, so time spent setting up the UI
        // counts toward the answer's duration.
        startTimeMillis = System.currentTimeMillis()
        // The content view must exist before inflateViewStub, which looks up the header stub
        // inside it.
        setRootView(createContentView())
        inflateViewStub()
        pxTask?.let {
            notifyCleared()
            // NPS groups skip the prompt here because setUpNPSTask sets the prompt from the NPS
            // subtask's text.
            if (it.type == PXTaskGroupType.NPS_GROUP.value) {
                setUpNPSTask(it)
            } else {
                setPromptText(it.text)
                // WRITTEN input stores the text on the task on every change, so buildAnswer and
                // validation read the latest text. BLANK and unknown types call
                // notifyResponseChanged(0), while the input tasks' setup methods call it with -1.
                when (it.type) {
                    "MULTIPLE_CHOICE" -> setUpMultipleChoiceTask(it)
                    "CARD_SORT" -> setUpCardSortTask(toTestTaskMetadata(it.metadata))
                    "MATRIX" -> setUpMatrixTask(it)
                    "WRITTEN" -> setRecorderWritten(
                        enabled = !it.isLoggedOrNonSelectableInput,
                        text = it.getStringResponse(),
                        longWriting = true,
                        onTextChanged = { inputString -> it.setStringResponse(inputString) }
                    )
                    "RATING_SCALE" -> setUpRatingScaleTask(it)
                    "IMAGE" -> showImageInstruction()
                    "URL" -> addUrlInstruction()
                    "BLANK" -> notifyResponseChanged(0)
                    "FIGMA" -> {}
                    else -> notifyResponseChanged(0)
                }
            }
        }
    }

    override fun onUrlChanged(newURL: String) {
        super.onUrlChanged(newURL)
        // Matching runs only for URL tasks that have no rule yet. Within one URL change, the loop
        // does not stop at the first match, so the last matching rule wins: if rules A and B both
        // match, B is stored. After that, later URL changes are ignored.
        if (pxTask?.type == "URL" && pxTask?.getNavigationTaskMatchedRule() == null) {
            if (pxTask?.metadata?.rules != null) {
                for (rule in pxTask?.metadata?.rules!!) {
                    if (rule.isMatchingRule(newURL)) {
                        pxTask?.setNavigationTaskMatchedRule(rule)
                    }
                }
            }
        }
    }

    /**
     * Recomputed on every read from the session's current nonLogicPxTasks list; it is 0 when that
     * list is null.
     */
    private val previousTaskCount: Int
        get() = activeSessionRepository.nonLogicPxTasks?.size ?: 0

    private fun setUpMultipleChoiceTask(pxTask: PXTaskObject?) {
        if (pxTask == null) return
        // In multi-select, checking a choice appends it, and unchecking removes every stored entry
        // with the same value. Both paths disable the buttons.
        if (pxTask.metadata.multiSelect) {
            val options = reorderOptions(pxTask.metadata.options)
            notifyResponseChanged(-1)
            setRecorderSelect(
                enabled = !pxTask.isLoggedOrNonSelectableInput,
                options = options.toList(),
                selectedChoices = pxTask.selectedAnswersList,
                onChoiceChanged = { choice ->
                    setButtonsEnabled(false)
                    if (choice.isChecked) {
                        pxTask.selectedAnswersList.add(choice)
                    } else {
                        pxTask.selectedAnswersList
                            .removeIf { n -> n.value == choice.value }
                    }
                },
                onOtherValueChanged = {
                    pxTask.selectedAnswersList.updateOtherOptionValue(it)
                }
            )
        } else {
            notifyResponseChanged(-1)
            val options = reorderOptions(pxTask.metadata.options)
            // Finds the option whose uuid matches the first stored answer, ignoring case, so it is
            // preselected when the task is shown again; -1 means nothing is preselected.
            var initiallySelected = -1
            options.forEachIndexed { i, c ->
                if (!pxTask.selectedAnswersList.isEmpty()
                    && c.uuid.equals(pxTask.selectedAnswersList[0].uuid, true)
                ) {
                    initiallySelected = i
                }
            }
            setRecorderRadio(
                options = options,
                onChoiceSelected = {
                    if (it.index < pxTask.metadata.options.size) {
                        // A radio choice replaces the whole list with that single item. Choices
                        // whose index is not below the options count are ignored.
                        pxTask.selectedAnswersList.clear()
                        pxTask.selectedAnswersList.add(it)
                    }
                },
                initiallySelected = initiallySelected,
                enabled = !pxTask.isLoggedOrNonSelectableInput,
                onOtherValueChanged = {
                    pxTask.selectedAnswersList.updateOtherOptionValue(it)
                }
            )
        }
    }

    private fun setUpRatingScaleTask(pxTask: PXTaskObject?) {
        // Without a context or a task, no scale view is added.
        val context = context ?: return
        if (pxTask == null) return
        val options = ArrayList<String>()
        pxTask.metadata.options.forEach { option -> options.add(option.name) }

        // The slider starts from the stored response, which is -1 before any choice. The scale's
        // ends come from the first and last option values, so the options list must not be empty.
        val rating = mutableStateOf(pxTask.scaleIntegerResponse.toFloat())
        notifyResponseChanged(-1)
        setRecorderScale(
            pxTask.metadata.options.first().value,
            pxTask.metadata.options.last().value,
            options.toTypedArray(),
            context,
            {
                // The slider's float is truncated to an integer, e.g. 3.0f is stored as 3, and the
                // buttons are disabled.
                pxTask.scaleIntegerResponse = it.toInt()
                setButtonsEnabled(false)
            },
            rating,
            !pxTask.isLoggedOrNonSelectableInput
        )
    }

    override fun setUpCardSortTask(taskMetadata: TestTaskMetadata) {
        val context = context ?: return
        // Clearing this first means a sort from an earlier task cannot be read back by
        // buildCardSortAnswer for this task.
        viewController.presenter.cardAndCategoryData = null
        addView(
            object : CardSortTaskView(
                taskMetadata,
                context,
                object : CardSortTaskView.CardSortListener {
                    // The sort is read back from the presenter when the task continues.
                    override fun onOpen() {
                    }

                    // While loading, the buttons are disabled, and they are enabled again once
                    // loading ends.
                    override fun setLoading(loading: Boolean) {
                        setButtonsEnabled(!loading)
                    }
                }) {
                // A PX study sorts in the PX card sort screen, which leaves the sort on the PX session.
                override fun submit() {
                    // Notifies the listener's onOpen, then starts the PX card sort activity with
                    // this task's metadata.
                    listener.onOpen()
                    context.startActivity(PXCardSortActivity.createIntent(context, metadata, true))
                }
            }
                .binding
                .root
        )
    }

    /**
     * The list position is used as both the first and the third constructor argument, and the card
     * id is kept. For example, cards [A, B] become (0, A, 0, idA) and (1, B, 1, idB).
     */
    private fun toTestDataCards(cards: List<PXCardSortCard>): List<TestDataCard> {
        val result = ArrayList<TestDataCard>()
        cards.forEachIndexed { index, card ->
            result.add(TestDataCard(index, card.name, index, card.id))
        }
        return result
    }

    /**
     * Categories are mapped the same way as cards: the position fills two fields and the id is
     * kept.
     */
    private fun toTestDataCategories(categories: List<PXCardSortCategory>): List<TestDataCategory> {
        val result = ArrayList<TestDataCategory>()
        categories.forEachIndexed { index, category ->
            result.add(TestDataCategory(index, category.name, index, category.id))
        }
        return result
    }

    /**
     * Builds the card sort view's metadata from the PX cards, categories and type.
     */
    private fun toTestTaskMetadata(metadata: PXTaskMetadata): TestTaskMetadata {
        return TestTaskMetadata(
            toTestDataCards(metadata.cards),
            toTestDataCategories(metadata.categories),
            metadata.type
        )
    }

    private fun setUpMatrixTask(pxTask: PXTaskObject?) {
        val context = context ?: return
        if (pxTask == null) return
        val answers = pxTask.matrixResponse
        notifyResponseChanged(-1)
        // Holds one unanswered flag per row, all false at first. A new state list replaces the old
        // one so that the matrix view and validateMatrixResponse share this instance.
        val booleans = Array(pxTask.metadata.rows.size) { false }
        matrixRowUnanswered = mutableStateListOf(*booleans)
        addMatrixView(
            pxTask.metadata.columns.first()?.value?.toIntOrNull(),
            pxTask.metadata.columns.last()?.value?.toIntOrNull(),
            pxTask.metadata.columns,
            pxTask.metadata.rows,
            context,
            { rowIndex: Int, selectedScaleValue: Float ->
                pxTask.setMatrixResponse(
                    pxTask.metadata.rows[rowIndex].uuid,
                    pxTask.metadata.findSelectedColumnUUID(selectedScaleValue),
                    selectedScaleValue
                )
                // Answering a row clears its flag. When matrixScaleState is true, the whole matrix
                // is checked again so the flags of other rows refresh.
                matrixRowUnanswered.set(rowIndex, false)
                if (matrixScaleState.value) validateMatrixResponse()
            },
            answers,
            !pxTask.isLoggedOrNonSelectableInput,
            matrixRowUnanswered
        )
    }

    private fun setUpNPSTask(pxTask: PXTaskObject) {
        // Takes the first NPS and the first WRITTEN subtask. The written one may be missing and is
        // handled as null throughout.
        val nps = pxTask.tasks
            .filter { it.type == "NPS" }
            .firstOrNull()
        val written = pxTask.tasks
            .filter { it.type == "WRITTEN" }
            .firstOrNull()

        // Without an NPS subtask, neither a prompt nor a view is added.
        if (nps !== null) {
            setPromptText(nps.text)
            context?.let { ctx: Context ->
                val composeView = androidx.compose.ui.platform.ComposeView(ctx).apply {
                    // The composition is disposed when the lifecycle of the view tree is
                    // destroyed, and this ComposeView fills its parent.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setContent {
                        // Both states are seeded from the task, so a rebuilt view shows the stored
                        // score and text. The callbacks below write changes back to the subtasks.
                        val selectedScore = rememberSaveable {
                            mutableStateOf<Float?>(nps.scaleIntegerResponse.toFloat())
                        }
                        val writtenAnswer = rememberSaveable {
                            mutableStateOf(written?.getStringResponse())
                        }
                        val answerHint = stringResource(StringIds.npsWrittenHint)
                        val scaleLabels = arrayOf(
                            nps.metadata.options.first().name,
                            nps.metadata.options.last().name
                        )
                        // The written question is passed as errorText and matrixScaleState as
                        // titleVisible. The slider range is fixed at 0 to 10, labelled with the
                        // first and last option names.
                        val writtenQuestion = written?.text
                        val scoreLabel = stringResource(StringIds.npsScoreLabel)
                        val showError = matrixScaleState
                        NpsView(
                            onValueChanged = { score ->
                                selectedScore.value = score
                                nps.scaleIntegerResponse = score.toInt()
                                setButtonsEnabled(false)
                            },
                            selectedSliderValue = selectedScore,
                            title = scoreLabel,
                            labels = scaleLabels,
                            rangeStart = 0,
                            rangeEnd = 10,
                            titleVisible = showError,
                            errorText = writtenQuestion,
                            onTextChanged = { text ->
                                writtenAnswer.value = text
                                written?.setStringResponse(text)
                            },
                            enteredTextValue = writtenAnswer,
                            placeholder = answerHint,
                        )
                    }
                }
                // The ComposeView has no parent yet, so its rootView is the view itself, and that
                // is what gets added.
                addView(composeView.rootView)
            }
        }
    }

    private fun addMatrixView(
        startValue: Int?,
        endValue: Int?,
        pxColumns: List<PXMatrixColumns>,
        pxRows: List<PXMatrixRows>,
        context: Context,
        sliderListener: (Int, Float) -> Unit,
        initialAnswers: List<PXMatrixSelectedItem>,
        enabled: Boolean,
        showError: SnapshotStateList<Boolean>
    ) {
        // Wraps MatrixTaskView and adds its binding root. The shared flag list lets the view show
        // which rows are unanswered.
        val matrixViewHelper = MatrixTaskView(
            startValue,
            endValue,
            pxColumns,
            pxRows,
            context,
            sliderListener,
            showError,
            initialAnswers,
            enabled,
        )
        addView(matrixViewHelper.binding.root)
    }

    private fun addUrlInstruction() {
        // URL and IMAGE tasks only show a fixed instruction string below the prompt.
        addTaskInstructionView(StringIds.urlTaskInstruction)
    }

    private fun showImageInstruction() {
        addTaskInstructionView(StringIds.imageTaskInstruction)
    }

    /**
     * Shows the instruction text of the given string resource below the prompt.
     */
    private fun addTaskInstructionView(instructionResId: Int) {
        // Without a context, nothing is added.
        context?.let { ctx: Context ->
            val composeView = androidx.compose.ui.platform.ComposeView(ctx).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setContent {
                    Text(
                        text = stringResource(instructionResId),
                        style = appTypography().body,
                        color = AppColors.textPrimary,
                        modifier = Modifier
                            .padding(horizontal = contentHorizontalPadding)
                            .fillMaxWidth(),
                    )
                }
            }
            addView(composeView.rootView)
        }
    }

    /**
     * Opens the menu and logs the "open_menu" analytics event.
     */
    private fun onOpenMenuClick(view: View) {
        (viewController as PXExecuteStudyViewController).openMenuRegardlessOfKeyInput()
        // Missing session, participant or task values are sent as empty strings.
        val analytics = viewController.analytics
        val sessionId = activeSessionRepository.pxSession?.uuid ?: ""
        val participantId = activeSessionRepository.pxSession?.participantId ?: ""
        val taskId = pxTask?.uuid ?: ""
        val taskType = pxTask?.taskTypeForAnalytics ?: ""
        // Example: task 3 of 10 produces "page_3_of_10".
        val taskSequence = String.format("page_%1\$d_of_%2\$d", getTaskNumber(), getSessionTaskCount())
        analytics!!.forwardToAnalytics(
            "open_menu",
            sessionId,
            participantId,
            taskSequence,
            taskId,
            taskType
        )
    }

    private fun validateMatrixResponse(): Boolean {
        // Passes when at least one response exists and the response count is at least the row
        // count; it then disables the buttons and returns false. Otherwise it flags the rows and
        // returns true. Example: 3 rows with 2 responses flags the one unmatched row.
        if (pxTask!!.matrixResponse.isNotEmpty()) {
            if (pxTask!!.matrixResponse.isNullOrEmpty() ||
                pxTask!!.matrixResponse.size >= pxTask!!.metadata.rows.size
            ) {
                setButtonsEnabled(false)
                return false
            }
        }

        // Flags are only ever set to true here; a row is cleared only by the slider callback in
        // setUpMatrixTask.
        pxTask!!.metadata.rows.forEachIndexed { pos, row ->
            // Flag every row that has no answer yet
            val match = pxTask!!.matrixResponse.firstOrNull {
                it.rowUuid == row.uuid
            }
            if (match == null) {
                matrixRowUnanswered[pos] = true
            }
        }

        setButtonsEnabled(true)
        return true
    }

    private fun buildCardSortAnswer(pxTask: PXTaskObject): CardSortTaskAnswerObject? {
        // Returns null when there is no presenter or no stored sort.
        val cardAndCategoryData =
            viewController.presenter?.cardAndCategoryData ?: return null
        // Categories without a utzId are dropped, and cards without a utzId are dropped from their
        // category's id list.
        val pxResult = cardAndCategoryData.categoryList.mapNotNull { cat ->
            val ids = cat.cardList.mapNotNull { it.utzId }
            val catId = cat.utzId
            if (catId != null) CardSortResultCategory(catId, ids) else null
        }
        return CardSortTaskAnswerObject(
            pxTask.uuid,
            startTimeMillis,
            System.currentTimeMillis(),
            CardSortResultObject(pxResult)
        )
    }

}
