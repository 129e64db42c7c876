package com.zalviria.sdk.albenia

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.albenia.ActivityCallbacks
import callback.BubbleController

/**
 * Presentation of the SDK-less ("app test") flow: the activity its views show in, if any, the
 * presenter that activity reports to, and the reminder bubble shown over the tested app while
 * there is none.
 */
class AlbeNiaPresentationManager {

    var activity: AlbeNiaActivity? = null
    var bubbleController: BubbleController? = null
    private var callbacks: ActivityCallbacks? = null
    val presenter: ActivityCallbacks? get() = callbacks
    private var pendingView: View? = null

    fun hasActivity(): Boolean = activity != null

    fun setPresenter(presenter: ActivityCallbacks?) {
        callbacks = presenter
    }

    /** Shows the view as the activity's content, starting the activity when there is none. */
    fun launchWithView(view: View) {
        val activity = activity
        if (activity != null) {
            activity.showView(view)
        } else {
            // One start while the activity comes up; it shows the latest view.
            val starting = pendingView != null
            pendingView = view
            if (!starting) {
                val context = view.context.applicationContext
                context.startActivity(Intent(context, AlbeNiaActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    /** Shows the view over the activity's content. */
    fun showView(view: View) {
        activity?.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ?: launchWithView(view)
    }

    fun updateBubble(visible: Boolean) {
        if (visible) bubbleController?.show() else bubbleController?.pause()
    }

    fun reset() {
        activity = null
        pendingView = null
        callbacks = null
    }

    internal fun onActivityCreated(activity: AlbeNiaActivity) {
        this.activity = activity
        pendingView?.let { activity.showView(it) }
        pendingView = null
    }

    internal fun onActivityFinished(activity: AlbeNiaActivity) {
        if (this.activity == activity) this.activity = null
    }

    /** Brings the host app back to the front. */
    class Launcher {
        fun launchApp(context: Context) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    companion object {
        val launcher = Launcher()
    }
}
