/*
 * Runs a foreground service that shows study session screens in a floating overlay card and sends
 * the user's input on to a RecorderPresenter. The presenter drives the flow through the
 * SessionCallbacks methods. Each screen method replaces the card's content through inflateLayout,
 * which clears the previous views, and then wires its buttons back to presenter calls such as
 * onSkipTask, onNextTask or onPause. onCreate must inject dependencies and attach the view before
 * any callback runs; onStartCommand puts the service in the foreground and passes each start
 * intent to the presenter. The mutable state here is the current frame view, the timer label that
 * showError writes to, the last seen orientation and a static running flag.
 */
package com.drarano.recorder.execute_study.session_execution

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.material.radiobutton.MaterialRadioButton
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.common.utils.extensions.fromHtml
import com.drarano.recorder.common.utils.extensions.gone
import com.drarano.recorder.common.utils.extensions.visible
import com.drarano.recorder.data.models.local.Task
import com.drarano.recorder.screenrecorder.utils.CustomIntentService
import com.drarano.recorder.test_preview.TestPreviewActivity
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTButton
import di.AppComponent
import floatingwidget.FloatingViewController
import javax.inject.Inject
import com.drarano.recorder.logging.Logger
import dagger.hilt.EntryPoints
import app.graphql.DimenIds
import app.graphql.IconResources
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ThemeIds
import app.graphql.ViewIds
import app.recorder.session.RecorderPresenter
import app.recorder.session.SessionCallbacks
import app.appstart.ClickableLinkMovementMethod

class SessionExecutionService : CustomIntentService("SessionExecutionService"), SessionCallbacks {

    /**
     * Built on first access, which is the inject call in onCreate; Hilt's EntryPoints resolves
     * ComponentProvider from the application instance, and the builder is handed this service.
     */
    val appComponent: AppComponent by lazy {
        EntryPoints.get(
            RecorderApplication.instance,
            ComponentProvider::class.java
        ).componentBuilder().service(this)
    }

    /**
     * These lateinit fields are filled by appComponent.inject in onCreate; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: RecorderPresenter
    @Inject lateinit var floatingViewController: FloatingViewController
    @Inject lateinit var layoutInflater: LayoutInflater

    /**
     * Root of the last frame built by showTaskLayout; inflateLayout alone does not update it, so
     * after a non-task screen it still refers to a view no longer in the card.
     */
    private var currentView: View? = null
    /**
     * Timer label of the current task frame; clearTaskViews sets it to null whenever the card is
     * emptied, and in post-test frames it stays set but hidden.
     */
    private var timerView: TextView? = null
    /**
     * Starts at 0, so the first configuration reporting a nonzero orientation counts as a change.
     */
    private var lastOrientation: Int = 0

    /**
     * Hilt entry point through which appComponent reaches the component builder.
     */
    interface ComponentProvider { fun componentBuilder(): AppComponent.AppComponentBuilder }

    /**
     * Fills the progress label and bar inside taskView. The bar holds an integer percentage: task
     * 3 of 7 gives 3*100/7 = 42. totalTask is a divisor, so zero throws ArithmeticException.
     */
    private fun showTaskProgress(currentTaskIndex: Int, totalTask: Int, taskView: View, postTest: Boolean) {
        val bar = taskView.findViewById<ProgressBar>(ViewIds.progressBar)
        val progressText = taskView.findViewById<TextView>(ViewIds.progressText)
        val string = when (postTest) {
            true -> this.getString(StringIds.postTestProgressFormat)
            false -> this.getString(StringIds.taskProgressFormat)
        }
        // The format string takes the current index first, then the total.
        val progressString = java.lang.String.format(string, currentTaskIndex, totalTask)
        progressText.text = progressString
        bar.progress = currentTaskIndex * 100 / totalTask
        bar.max = 100
    }

    /**
     * timerView is set to null together with emptying the card, so showError cannot write into a
     * view that is no longer shown.
     */
    private fun clearTaskViews() {
        timerView = null
        floatingViewController.getMenuCard().removeAllViews()
    }

    /**
     * Builds the shared task frame (pause and back icons, timer, post-test title) in the card,
     * then inflates childLayout into the frame's task container. It returns that child, so callers
     * look up views such as scrollView and continueButton on the returned view.
     */
    private fun showTaskLayout(childLayout: Int, isPostTest: Boolean): View {

        // inflateLayout empties the card and sets timerView to null, so timerView must be looked
        // up after this call, not before.
        val root = inflateLayout(LayoutIds.taskFrameLayout)
        currentView = root
        val postTestTitle = root?.findViewById<TextView>(ViewIds.postTestTitle)
        val backIcon = currentView?.findViewById<ImageView>(ViewIds.backIcon)
        val pauseIcon = currentView?.findViewById<ImageView>(ViewIds.pauseIcon)
        timerView = currentView?.findViewById(ViewIds.timerText)

        // Back is wired to presenter.onAttach.
        pauseIcon?.setOnClickListener { presenter.onPause() }
        backIcon?.setOnClickListener { presenter.onAttach() }

        // Post-test screens show a title in place of the back icon and timer.
        if(isPostTest) {
            postTestTitle?.visible()
            backIcon?.gone()
            timerView?.gone()
        } else {
            postTestTitle?.gone()
            backIcon?.visible()
            timerView?.visible()
        }

        var group = currentView?.findViewById<FrameLayout>(ViewIds.taskContainer)
        // The container is emptied first so exactly one task view sits in it.
        group?.removeAllViews()

        val taskView = layoutInflater.inflate(childLayout, null)
        group?.addView(taskView)

        return taskView
    }

    /**
     * Replaces whatever the overlay card holds with the new layout, so only one screen is attached
     * at a time; every screen method goes through here, directly or through showTaskLayout.
     */
    private fun inflateLayout(layoutId: Int): View {
        val view = layoutInflater.inflate(layoutId, null)
        clearTaskViews()
        floatingViewController.getMenuCard().addView(view)
        return view;
    }

    /**
     * Builds the ongoing notification that startForeground needs; tapping it reopens
     * UTBrowserActivity as single-top.
     */
    private fun createNotification(): Notification {
        val notificationIntent = Intent(this, UTBrowserActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = when {
            // From Android 12 on, a PendingIntent must declare FLAG_MUTABLE or FLAG_IMMUTABLE, or
            // creating it throws.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            else ->
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val notification = NotificationCompat.Builder(this, getString(StringIds.notificationChannelId))
            .setContentTitle(StringBuilder("Acme Research"))
            .setContentText(StringBuilder("Test in progress"))
            .setSmallIcon(IconResources.notificationIcon)
            .setContentIntent(pendingIntent)
            .setSubText(StringBuilder("Test in progress")).build()

        // Channels exist only from Android 8.0. Creating an existing channel again is a no-op, and
        // the channel is registered before onStartCommand posts the notification. The same string
        // serves as the channel's id and its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(StringIds.notificationChannelId)
            val description = getString(StringIds.notificationChannelDescription)
            val importance = NotificationManager.IMPORTANCE_MIN

            val channel = NotificationChannel(getString(StringIds.notificationChannelId), name, importance).apply {
                this.description = description
            }

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }

        return notification
    }

    /**
     * Shows a text-only task. Continue is enabled at once; in a post-test it calls onNextTask,
     * otherwise onSkipTask with both answers null.
     */
    override fun showTaskUpdate(task: Task, currentTaskIndex: Int, totalTask: Int, isPostTest: Boolean) {
        Logger.info("Show Verbal Task")

        val root = showTaskLayout(LayoutIds.taskLayout, isPostTest)
        val scrollView = root.findViewById<ScrollView>(ViewIds.scrollView)
        val continueButton = root.findViewById<UTButton>(ViewIds.continueButton)
        val bar = root.findViewById<ProgressBar>(ViewIds.progressBar)
        val progressText = root.findViewById<TextView>(ViewIds.progressText)
        // Same progress rule as showTaskProgress: 2 of 5 sets the bar to 40.
        val string = getString(if (isPostTest) StringIds.postTestProgressFormat else StringIds.taskProgressFormat)
        val progressString = String.format(string, currentTaskIndex, totalTask)
        progressText.text = progressString
        bar.progress = currentTaskIndex * 100 / totalTask
        bar.max = 100

        val taskTextLayout = layoutInflater.inflate(LayoutIds.verbalTaskTextLayout, null)
        val taskText = taskTextLayout.findViewById<TextView>(ViewIds.taskText)
        // HTML in the task text is rendered, and ClickableLinkMovementMethod makes links in it
        // respond to taps.
        taskText.text = task.text?.fromHtml()
        taskText.movementMethod = ClickableLinkMovementMethod()
        scrollView.addView(taskText)

        continueButton.isEnabled = true
        continueButton.setOnClickListener {
            if (isPostTest) {
                presenter.onNextTask()
            } else {
                presenter.onSkipTask(null, null)
            }
        }

    }

    /**
     * Shows a rating scale from scaleMinimum to scaleMaximum as radio buttons; both bounds must be
     * set, since !! throws on null. Continue starts disabled and is enabled by the first checked
     * option.
     */
    override fun showTaskDetails(task: Task, currentTaskIndex: Int, totalTask: Int, isPostTest: Boolean) {

        val root = showTaskLayout(LayoutIds.taskLayout, isPostTest)
        val scrollView = root.findViewById<ScrollView>(ViewIds.scrollView)
        val continueButton = root.findViewById<UTButton>(ViewIds.continueButton).apply {
            isEnabled = false
        }

        // Holds the chosen scale value, read from the button's number and not its position; stays
        // -1 until a button is checked.
        var currentlySelectedOption = -1;
        showTaskProgress(currentTaskIndex, totalTask, root, isPostTest)
        val optionsView = layoutInflater.inflate(LayoutIds.scaleTaskLayout, null)
        val taskText = optionsView.findViewById<TextView>(ViewIds.taskText)
        val optionsGroup = optionsView.findViewById<RadioGroup>(ViewIds.optionsGroup)
        val leftLabel = optionsView.findViewById<TextView>(ViewIds.leftLabel)
        val rightLabel = optionsView.findViewById<TextView>(ViewIds.rightLabel)

        taskText.text = task.text?.fromHtml()?.trim()

        // A stored response is lowered by one before being compared with the scale value, so a
        // saved 4 checks the button labelled 3. For editable tasks, -1 matches no button on a
        // scale that starts at 0 or above.
        val savedSelectedOption = if (task.isLoggedOrNonSelectableInput()) task.mIntegerResponse?.minus(1) else -1

        val min = task.scaleMinimum!!
        val max = task.scaleMaximum!!
        val enabled = !task.isLoggedOrNonSelectableInput()
        var buttonTextColor = ContextCompat.getColor(this, ColorRes.textColor)

        // One button per integer in the inclusive range, so 1..5 makes five buttons with equal
        // weight across the group.
        for (index in min..max) {
            val contextThemeWrapper = ContextThemeWrapper(this, ThemeIds.colorId)
            // Inflating through the theme wrapper gives the button the ThemeIds.colorId styling.
            val sampleButton = View.inflate(contextThemeWrapper, LayoutIds.radioButtonItem, null) as MaterialRadioButton

            sampleButton.apply {
                isEnabled = !task.isLoggedOrNonSelectableInput()
                setTextColor(buttonTextColor)
                setText(index.toString())
                isEnabled = enabled
                tag = index
                // Only the two end points get an accessibility description, taken from the first
                // and last label.
                if (index == min)
                    contentDescription = task.labels?.first()
                else if (index == max)
                    contentDescription = task.labels?.last()

                if (savedSelectedOption != null && index == savedSelectedOption)
                    isChecked = true

                // RadioGroup unchecks the other buttons itself, so only checks are handled, and
                // continue is never disabled again.
                setOnCheckedChangeListener { _, b ->
                    if (b) {
                        currentlySelectedOption = sampleButton.text.toString().toInt()
                        continueButton.isEnabled = true
                    }
                }
            }
            optionsGroup.addView(sampleButton, RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }

        // Scales with ten or more points (max - min >= 9, as in 1..10) keep a quarter of their
        // side padding, so 40 px becomes 10.
        if (max - min >= 9) {
            val paddingLeft = optionsView.paddingLeft
            val paddingRight = optionsView.paddingRight
            optionsView.setPadding(paddingLeft / 4, 0, paddingRight / 4, 0)
        }

        // Only the first two labels are shown, as the left and right captions; any further labels
        // are ignored.
        task.labels?.let {
            for (i in it.indices) {
                val text = it[i].fromHtml()
                if (i == 0) {
                    leftLabel.text = text
                } else if (i == 1) {
                    rightLabel.text = text
                }
            }
        }

        scrollView.addView(optionsView)
        // Outside a post-test, the chosen scale value goes to onSkipTask as the numeric answer.
        continueButton.setOnClickListener {
            if (isPostTest) {
                presenter.onNextTask()
            } else {
                presenter.onSkipTask(null, currentlySelectedOption)
            }
        }
    }

    /**
     * Shows a free-text question. ButtonEnableWatcher keeps continue enabled only while the answer
     * is non-empty, and continue submits the typed text.
     */
    override fun showTaskStart(task: Task, currentTaskIndex: Int, totalTask: Int, isPostTest: Boolean) {
        Logger.info("Show Verbal Task")

        val root = showTaskLayout(LayoutIds.taskLayout, isPostTest)
        val scrollView = root.findViewById<ScrollView>(ViewIds.scrollView)
        val continueButton = root.findViewById<UTButton>(ViewIds.continueButton)
        showTaskProgress(currentTaskIndex, totalTask, root, isPostTest)
        val answerView = layoutInflater.inflate(LayoutIds.writtenTaskLayout, null)
        val taskText = answerView.findViewById<TextView>(ViewIds.taskText)
        val answerInput = answerView.findViewById<TextView>(ViewIds.answerInput)
        continueButton.isEnabled = false

        taskText.text = task.text?.fromHtml()?.trim()

        answerInput.addTextChangedListener(ButtonEnableWatcher(continueButton))
        // Touch opens the soft keyboard after 200 ms; returning false lets the field still handle
        // the touch and take focus.
        answerInput.setOnTouchListener { _, _ ->
            answerInput.postDelayed({
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(answerInput, 0)
            }, 200L)
            false
        }
        answerInput.setOnEditorActionListener { _, actionId, _ ->
            if ((actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                answerInput.clearFocus()
                true
            } else {
                false
            }
        }
        // A long press appends the clipboard text to the answer
        answerInput.setOnLongClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip = clipboard.primaryClip
            // The long press is consumed whenever the clipboard has an item, even if that item's
            // text is empty; otherwise default handling runs. Texts are joined by a space: "abc"
            // plus "def" gives "abc def", and an empty answer gives " def".
            if (primaryClip != null && primaryClip.itemCount != 0) {
                val pasted = primaryClip.getItemAt(0).text?.toString().orEmpty()
                if (pasted.isNotEmpty()) {
                    answerInput.text = "${answerInput.text} $pasted"
                }
                true
            } else {
                false
            }
        }

        scrollView.addView(answerView)
        // A post-test ignores the typed text and moves on with onNextTask.
        continueButton.setOnClickListener {
            if (isPostTest) {
                presenter.onNextTask()
            } else {
                presenter.onSkipTask(answerInput.text.toString(), null)
            }
        }
    }

    /**
     * Shows the scenario under a bold title from resources, with a start button that resumes the
     * secondary task. The frame is built as not post-test, so back and timer are visible.
     */
    override fun showMessage(scenarioText: String) {
        Logger.info("Show scenario")

        val root = showTaskLayout(LayoutIds.scenarioLayout, false)
        val scenarioView: TextView = root.findViewById(ViewIds.scenarioText)
        scenarioView.let {
            val intro = applicationContext.resources.getString(StringIds.scenarioTitle)
            // Wrapping in HTML makes the title bold, with a blank line before the scenario text.
            it.text = "<b>$intro</b><br><br>$scenarioText".fromHtml()
            it.movementMethod = ClickableLinkMovementMethod()
        }

        root.findViewById<UTButton>(ViewIds.startButton).setOnClickListener { presenter.resumeSecondaryTask() }
    }

    override fun showGeneralError(errorRes: Int) {
        TODO("Not yet implemented")
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to start into.
     */
    override fun navigateTo(startingUrl: String) {
        val uri = Uri.parse(startingUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * This state only attaches the floating container; no progress view is inflated.
     */
    override fun showLoading() {
        Logger.debug("showFloatingActionButton()")
        floatingViewController.attachContainer()
    }

    /**
     * Shows a multiple-choice task from task.labels, which must be non-null. isMultiAnswer true
     * uses check boxes; false or null uses radio buttons. Selections are written back into the
     * task as they change, and continue submits them.
     */
    override fun showTaskEnd(task: Task, currentTaskIndex: Int, totalTask: Int, isPostTest: Boolean) {

        val root = showTaskLayout(LayoutIds.taskLayout, isPostTest)
        val scrollView = root.findViewById<ScrollView>(ViewIds.scrollView)
        val continueButton = root.findViewById<UTButton>(ViewIds.continueButton).apply {
            isEnabled = false
        }
        var currentlySelectedOption = -1;

        showTaskProgress(currentTaskIndex, totalTask, root, isPostTest)
        val optionsView = layoutInflater.inflate(LayoutIds.multiChoiceLayout, null)
        val taskText = optionsView.findViewById<TextView>(ViewIds.taskText)
        val choiceGroup = optionsView.findViewById<RadioGroup>(ViewIds.choiceGroup)

        taskText.text = task.text?.fromHtml()?.trim()

        // Tags of the checked boxes in the order they were checked; its toString, such as "[0,
        // 2]", is both the stored mStringResponse and the submitted text.
        val selectedAnswers: java.util.ArrayList<String> = arrayListOf<String>()

        task.labels!!.let {
            for (i in it.indices) {
                val text = it[i]
                val optionView = if(task.isMultiAnswer == true) {
                    val contextThemeWrapper = ContextThemeWrapper(this, ThemeIds.colorId)
                    View.inflate(contextThemeWrapper, LayoutIds.checkBoxItem, null) as CheckBox
                } else {
                    val contextThemeWrapper = ContextThemeWrapper(this, ThemeIds.colorId)
                    View.inflate(contextThemeWrapper, LayoutIds.radioButtonItem, null) as MaterialRadioButton
                }

                // The tag is the option's index as a string; it links each box to selectedAnswers
                // and to saved responses.
                optionView.tag = i.toString()
                optionView.setPadding(0,10,5,10)
                optionView.setTextColor(getColor(ColorRes.textColor))
                optionView.text = SpannableString(text.fromHtml())
                optionView.contentDescription = text
                if (!task.isLoggedOrNonSelectableInput()) {
                    optionView.isEnabled = true
                    optionView.isChecked = false
                } else {
                    // check the saved selected option
                    optionView.isEnabled = false
                    if(task.isMultiAnswer == true) {
                        // A saved "[0, 2]" splits into "[0" and " 2]"; trimming spaces and
                        // brackets leaves "0" and "2", which are matched against each tag.
                        val strings = task.mStringResponse?.split(",")
                            strings?.forEach {
                                if (it.trim(' ', '[', ']') == optionView.tag.toString()) {
                                    optionView.isChecked = true
                                }
                            }
                    }else {
                        // Here a saved single answer is compared as the zero-based option index.
                        optionView.isChecked = task.mIntegerResponse != null && task.mIntegerResponse == i
                    }

                }
                if(i == it.size-1) {
                    optionView.background = null;
                }
                // Set after the saved state is applied, so restoring a saved check does not fire
                // it, and selectedAnswers starts empty.
                optionView.setOnCheckedChangeListener { compoundButton, b ->
                    if(b) {
                        if(task.isMultiAnswer == true) {
                            selectedAnswers.add(compoundButton.tag.toString())
                            task.mStringResponse = selectedAnswers.toString()
                            continueButton.isEnabled = true
                        } else {
                            // Single answers store the zero-based index in the task and locally; a
                            // later check overwrites it, so unchecking needs no handling.
                            task.mIntegerResponse = i
                            continueButton.isEnabled = true
                            currentlySelectedOption = i;
                        }

                    } else {
                        // Unchecking a box removes its tag; continue is disabled only once no box
                        // is checked.
                        if(task.isMultiAnswer == true) {
                            selectedAnswers.remove(compoundButton.tag.toString())
                            if(selectedAnswers.isEmpty()) {
                                continueButton.isEnabled = false
                            }
                        }
                    }
                }
                choiceGroup.addView(optionView, RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = resources.getDimension(DimenIds.optionMargin).toInt()
                }
                )
            }
        }

        scrollView.addView(optionsView)
        // Multi-answer sends the list string as the text answer; single-answer sends the chosen
        // index, or -1 if none. Both apply in post-tests too.
        continueButton.setOnClickListener {
            if (task.isMultiAnswer == true) {
                presenter.onSkipTask(selectedAnswers.toString(), null)
            } else {
                presenter.onSkipTask(null, currentlySelectedOption)
            }
        }
    }

    /**
     * Ends loading by replacing the card with a close button that calls presenter.onRestore.
     */
    override fun hideLoading() {
        inflateLayout(LayoutIds.closeButtonLayout).findViewById<UTButton>(ViewIds.closeButton).setOnClickListener {
            presenter.onRestore()
        }
    }

    /**
     * Opens the test preview in a new task, then stops this service.
     */
    override fun navigateBack() {
        val intent = Intent(this, TestPreviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finishService()
    }

    /**
     * Only an actual orientation change swaps the controller's screen dimensions; other
     * configuration changes leave it alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation
            floatingViewController.swapScreenDimensions()
        }
    }

    /**
     * The order matters: inject must run before floatingViewController and presenter are used, and
     * the view is attached to the presenter last, after the controller is bound.
     */
    override fun onCreate() {
        super.onCreate()

        running = true

        appComponent.inject(this)

        floatingViewController.bind(this, this, this)

        presenter.attachView(this)
    }

    /**
     * Clears the running flag and removes the overlay container.
     */
    override fun onDestroy() {
        super.onDestroy()
        running = false
        floatingViewController.detachContainer()
    }

    /**
     * Each start command calls startForeground with notification id 1007 before the presenter sees
     * the intent. START_STICKY lets the system recreate the service after it is killed, and intent
     * may then be null.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug("onStartCommand()")

        startForeground(1007, createNotification())

        presenter.handleIntent(intent)

        return START_STICKY
    }

    /**
     * Intents that arrive through CustomIntentService's handler reach the same presenter entry
     * point as onStartCommand.
     */
    override fun handleIntent(intent: Intent) {
        Logger.debug("onHandleIntent()")
        presenter.handleIntent(intent)
    }


    /**
     * Despite its name, this writes the given time string into the task timer; it does nothing
     * while no task frame is showing.
     */
    override fun showError(time: String) {
        timerView?.text = time
    }

    /**
     * The final screen's primary button stops the service; the secondary one asks the presenter to
     * show the finished state.
     */
    override fun finishSession() {
        val view = inflateLayout(LayoutIds.finishLayout)
        val primaryButton = view.findViewById<UTButton>(ViewIds.primaryButton)
        val secondaryButton = view.findViewById<UTButton>(ViewIds.secondaryButton)

        primaryButton.setOnClickListener {
            finishService()
        }

        secondaryButton.setOnClickListener {
            presenter.showFinished()
        }
    }

    /**
     * Shows the container and replaces the card with a counter that shows number.
     */
    override fun setProgress(number: Int) {
        floatingViewController.showContainer()
        val view = inflateLayout(LayoutIds.counterLayout)
        val text = view.findViewById<TextView>(ViewIds.counterText)
        text.text = number.toString()
    }

    /**
     * running is static state, true from onCreate to onDestroy of this service, and isRunning
     * exposes it read-only.
     */
    companion object {
        private var running = false

        val isRunning
            get() = running
    }

}
