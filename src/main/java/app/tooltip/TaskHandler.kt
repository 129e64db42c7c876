package app.tooltip

import action.AppEvent
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.resources.ResourceManager
import app.statemachine.StateMachine
import com.zalviria.sdk.task.tooltip.TooltipView
import presentation.AnimatedView
import tooltipmodel.TooltipModel

/**
 * The first-use tooltip next to the chat head, with the study's tooltip texts. Shown, it
 * dismisses itself after a while.
 */
class TaskHandler {
    lateinit var resourceManager: ResourceManager
    lateinit var stateMachine: StateMachine

    private val handler = Handler(Looper.getMainLooper())
    private val dismiss = Runnable { stateMachine.handleActionIdentifier(AppEvent.TooltipDismiss) }

    fun buildContent(context: Context): AnimatedView {
        val config = resourceManager.getConfig()
        return TooltipView(context, TooltipModel(config.tooltipTitle, listOf(config.tooltipBody1, config.tooltipBody2), config.skinColor))
    }

    fun show() {
        handler.postDelayed(dismiss, SHOW_MILLIS)
    }

    fun hide() {
        handler.removeCallbacks(dismiss)
    }

    fun reset() {
        hide()
    }

    companion object {
        private const val SHOW_MILLIS = 5000L
    }
}
