package app.ui.widget

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.app.AlertDialog
import app.graphql.LayoutIds
import app.graphql.ViewIds
import com.drarano.recorder.execute_study.ExecuteStudyView
import com.drarano.recorder.execute_study.ExecuteStudyViewContract
import databinding.ExecuteStudyBinding
import input.TextInputDialog
import resources.R

/**
 * The study panel of the floating overlay: an ExecuteStudyView that the study screen takes as its
 * content layout and fills with the current stage, plus the messages and text input the screen asks
 * for while the study runs over other apps.
 */
class ExecuteStudyPanel(
    private val containerView: ViewGroup,
    layoutInflater: LayoutInflater,
    contract: ExecuteStudyViewContract
) {
    val rootView: ViewGroup = FrameLayout(containerView.context).apply { id = R.id.panel_container }
    val studyView: ExecuteStudyView = ExecuteStudyBinding.inflate(layoutInflater, rootView, true).root

    /** Whether the panel is in its container (shown). */
    var isAttached = false
        private set

    init {
        // Attached without showing: the screen keeps this view as its content layout.
        studyView.attachController(contract, false)
    }

    fun show() {
        if (!isAttached) containerView.addView(rootView)
        isAttached = true
    }

    fun hide() {
        containerView.removeView(rootView)
        isAttached = false
    }

    fun showMessage(title: String?, message: String?, positive: String?, positiveAction: Runnable?, negative: String?, negativeAction: Runnable?) {
        val builder = AlertDialog.Builder(containerView.context).setTitle(title).setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positive) { _, _ -> positiveAction?.run() }
        if (!negative.isNullOrEmpty()) builder.setNegativeButton(negative) { _, _ -> negativeAction?.run() }
        showOverApps(builder)
    }

    /** The tester's text goes to the config's callback, then [action] runs. */
    fun showTextInput(config: TextInputDialog.Config?, action: Runnable?) {
        // The field is a Material one: it needs the app's theme, which the service's context lacks.
        val view = LayoutInflater.from(ContextThemeWrapper(containerView.context, com.drarano.recorder.R.style.AppTheme)).inflate(LayoutIds.dialog_input, null)
        showOverApps(AlertDialog.Builder(containerView.context).setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                config?.callback?.onInput(view.findViewById<TextView>(ViewIds.dialog_input_field).text.toString())
                action?.run()
            })
    }

    private fun showOverApps(builder: AlertDialog.Builder) = builder.create().apply {
        window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        show()
    }
}
