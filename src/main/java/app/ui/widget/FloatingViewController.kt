/*
 * Runs an overlay made of a full-screen container window and a draggable floating button that
 * toggles it. The container is added once with see-through, non-touchable parameters, and
 * updateViewLayout then swaps it between hidden and shown parameters instead of removing it. The
 * `attached` and `visible` flags carry that state, and refreshPanel copies `visible` and
 * `highlighted` onto the button's icon and description. attach() has to run before any show or
 * hide, because updateViewLayout needs a view that is already in the window; dismiss() removes
 * both windows, and onRotated rebuilds the button for the swapped screen size.
 */
package app.ui.widget

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.PointF
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.drarano.recorder.execute_study.ExecuteStudyViewContract
import com.drarano.recorder.execute_study.floatingView.view.FloatingContainerView
import com.drarano.ui_toolkit.R as ToolkitR

import input.TextInputDialog
import com.drarano.recorder.logging.Logger
import resources.R
import app.bridge.ServiceLifecycle
import taskbutton.TaskButtonContractView

/**
 * Acts as the container's back listener, the button's click listener and the contract view, so
 * input from all three ends up in the same flags.
 */
class FloatingViewController (
        val context: Context,
        private val windowManager: WindowManager,
        val layoutInflater: LayoutInflater,
        val sessionControllerContractView: ExecuteStudyViewContract,
        private val taskButtonContractController: ServiceLifecycle,
        val backgroundEnabled: Boolean = false
) :
        FloatingContainerView.BackButtonListener,
        DraggableFloatingButton.ClickListener,
        TaskButtonContractView {

    /**
     * Set at the start of attach() and cleared by removeContainer, or by addContainerToWindow when
     * addView throws.
     */
    private var attached = false
    /**
     * True only while the container uses the touchable, opaque parameters set by showContainer.
     */
    private var visible = false
    /**
     * Delay in milliseconds that reloadAfterDelay waits before it re-adds the overlay.
     */
    private val hideDelayMillis = 5000

    init {
        // Kotlin runs this block in declaration order, so screenSize, panelMargin and overlayPanel
        // are not yet set when the contract receives this controller.
        sessionControllerContractView.showErrorDialog(this)
    }

    /**
     * Read once, in pixels, at construction; onRotated swaps the two values rather than reading
     * the display metrics again.
     */
    private var screenSize = PointF(
            context.resources.displayMetrics.widthPixels.toFloat(),
            context.resources.displayMetrics.heightPixels.toFloat())
    private var highlighted = false
    /**
     * Given to every DraggableFloatingButton that createOverlayPanel builds.
     */
    private val panelMargin = context.resources.getDimension(R.dimen.floating_button_margin).toInt()

    /**
     * Built on first use, which may come from bindLifecycle, the controller or
     * addContainerToWindow; it fills the whole window and is tinted only when backgroundEnabled is
     * set.
     */
    private val containerView by lazy {

      FloatingContainerView(context).apply {
        this.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        if (backgroundEnabled)
          setBackgroundResource(ToolkitR.color.overlay_background)
      }
    }

  // Recreated whenever the screen size changes
  private var overlayPanel: DraggableFloatingButton = createOverlayPanel()

    /**
     * Creating the panel also creates containerView, because the panel draws its content into it.
     */
    private val controller by lazy {
        ExecuteStudyPanel(containerView, layoutInflater, sessionControllerContractView)
    }

    private fun getWindowType(): Int  {
      return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    }

    /**
     * The container stays in the window; alpha 0 and FLAG_NOT_TOUCHABLE from
     * createLayoutParams(false) let touches reach the apps below.
     */
    private fun hideContainer() {
      controller.hide()
      windowManager.updateViewLayout(containerView, createLayoutParams(false))
      visible = false
    }

    /**
     * Uses the current screenSize, which is why onRotated calls this again after swapping the
     * size.
     */
    private fun createOverlayPanel() = DraggableFloatingButton(
        context,
        windowManager,
        screenSize,
        this,
        panelMargin,
        startExpanded = false
    )

    /**
     * Does nothing unless attached; it resets both flags so that the next attach adds the
     * container and the button again.
     */
    private fun removeContainer() {
      if (attached) {
        windowManager.removeView(containerView)
        overlayPanel.detach()
        controller.hide()
        attached = false
        visible = false
      }
    }

    /**
     * Replaces panel_container's layout params with match-parent plus margins from the dimension
     * resources; onRotated calls it after attach.
     */
    private fun applyMargins() {
      controller.rootView.findViewById<FrameLayout>(R.id.panel_container).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
          setMargins(
              this@FloatingViewController.context.resources.getDimension(R.dimen.panel_margin_horizontal).toInt(),
              this@FloatingViewController.context.resources.getDimension(R.dimen.panel_margin_top).toInt(),
              this@FloatingViewController.context.resources.getDimension(R.dimen.panel_margin_horizontal).toInt(),
              this@FloatingViewController.context.resources.getDimension(R.dimen.panel_margin_bottom).toInt()
          )
        }
      }
    }

    /**
     * Example: visible=true and highlighted=false give ic_floating_button_open and the hide-panel
     * label.
     */
    private fun refreshPanel() {
        overlayPanel.setIconResource(getIconResource(visible, highlighted))
        overlayPanel.setDescription(getToggleLabel(visible))
    }

    private fun showContainer() {
      controller.show()
      windowManager.updateViewLayout(containerView, createLayoutParams(true))
      visible = true
    }

    /**
     * Checks the controller's own isAttached rather than `visible`, and shows the container only
     * when that reports false.
     */
    private fun ensureVisible() {
        if (!controller.isAttached) {
            showContainer()
        }
    }

    private fun initPanel() {
        overlayPanel.attach()
        refreshPanel()
    }

    /**
     * Added in the hidden state, so nothing shows or blocks input until showContainer runs; the
     * back listener is set only when addView succeeds.
     */
    private fun addContainerToWindow() {
        try {
            windowManager.addView(containerView, createLayoutParams(false))
            containerView.backBtnListener = this
        }
        catch (e: Exception) {
            // Clearing the flag lets a later attach() try again.
            attached = false
            Logger.d(e)
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
      hide()
    }

    override fun showMessage(
        title: String?,
        message: String?,
        positive: String?,
        positiveAction: Runnable?,
        negative: String?,
        negativeAction: Runnable?
    ) {
      // Brings the container up first, so the message is not drawn inside an invisible window.
      ensureVisible()
      controller.showMessage(title, message, positive, positiveAction, negative, negativeAction)
    }

    /**
     * unbind runs on every click before the toggle; each branch then refreshes the icon to match
     * the new state.
     */
    override fun onButtonClicked() {
      taskButtonContractController.unbind()
      if (!visible) {
        showContainer()
        refreshPanel()
      } else {
        hideContainer()
        refreshPanel()
      }
    }

    override fun onButtonLongPressed() {
      taskButtonContractController.bind()
    }

    override fun showPanel() {
      show()
    }

    /**
     * Removes the overlay now; 5000 ms later, on the main thread, it adds the container and button
     * again and shows the container.
     */
    override fun reloadAfterDelay() {
        dismiss()
        Handler(Looper.getMainLooper()).postDelayed({
            this@FloatingViewController.attach()
            this@FloatingViewController.showContainer()
        }, hideDelayMillis.toLong())
    }

    /**
     * Unlike showMessage, it leaves the container's visibility as it is.
     */
    override fun showTextInput(config: TextInputDialog.Config?, action: Runnable?) {
        controller.showTextInput(config, action)
    }

    override fun hideButton() {
      overlayPanel.hide()
    }

    override fun removeFromWindow() {
      removeContainer()
    }

    override fun isAttached(): Boolean {
      return attached
    }

    override fun setButtonHighlighted(flag: Boolean) {
      setHighlighted(flag)
    }

    override fun attachToWindow() {
      attach()
    }

    /**
     * Comes from the panel's studyView, so it is null while that view is not attached to a window.
     */
    override fun getWindowToken(): IBinder? {
      return controller.studyView.windowToken
    }

    override fun showButton() {
      overlayPanel.show()
    }

    /**
     * The label names what the next click will do: hide when visible, show otherwise.
     */
    private fun getToggleLabel(visible: Boolean) =
            if (visible) context.getString(R.string.floating_button_hide_panel) else context.getString(R.string.floating_button_show_panel)

    /**
     * Each combination of visible and highlighted picks its own drawable.
     */
    private fun getIconResource(visible: Boolean, highlighted: Boolean) =
            if (!visible && !highlighted) {
                R.drawable.ic_floating_button
            } else if (visible && !highlighted) {
                R.drawable.ic_floating_button_open
            } else if (!visible && highlighted) {
                R.drawable.ic_floating_button_highlighted
            } else if (visible && highlighted) {
                R.drawable.ic_floating_button_open_highlighted
            } else {
                R.drawable.ic_floating_button
            }

    /**
     * Shown: focusable and touchable, with split touch. Hidden: not focusable, not touchable,
     * watching outside touches and at alpha 0. Both use ADJUST_NOTHING, so the keyboard never
     * resizes the overlay.
     */
    private fun createLayoutParams(visible: Boolean) : WindowManager.LayoutParams {
      return if(visible) {
        WindowManager.LayoutParams(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT,
          getWindowType(),
          (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
              WindowManager.LayoutParams.FLAG_SPLIT_TOUCH),
          PixelFormat.TRANSLUCENT
        )
      } else {
        WindowManager.LayoutParams(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT,
          getWindowType(),
          (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
              WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
              WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH),
          PixelFormat.TRANSLUCENT
        )
      }.apply {
        if (!visible) {
          alpha = 0f
        }
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
      }
    }

    fun dismiss() {
        removeContainer()
    }

    /**
     * Both show and hide are guarded by `visible`, so calling one twice in a row changes nothing.
     */
    override fun show() {
        if (!visible) {
            showContainer()
            refreshPanel()
        }
    }

    override fun hide() {
        if (visible) {
            hideContainer()
            refreshPanel()
        }
    }

  /**
   * On rotation this reloads the UI with the swapped screen size.
   **/
    fun onRotated(orientation: Int) {
        // Example: 1080×2400 becomes 2400×1080.
        screenSize = PointF(screenSize.y, screenSize.x)
        visible = false
        dismiss()
        // A new button is needed because each button keeps the screenSize it was built with.
        overlayPanel = createOverlayPanel()
        attach()
        applyMargins()
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        refreshPanel()
    }

    /**
     * Sets the tree owners on the container so that views inside it can look up lifecycle, view
     * models and saved state; calling it creates the container if it does not exist yet.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner, savedStateRegistryOwner: SavedStateRegistryOwner) {
        val decorView: View = containerView
        decorView.setViewTreeLifecycleOwner(lifecycleOwner)
        decorView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        decorView.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
    }

    /**
     * The flag is set before addView and cleared again if adding fails.
     */
    override fun attach() {
       // The guard makes a repeated attach() a no-op while the overlay is already added.
       if (!attached) {
           attached = true
           addContainerToWindow()
           initPanel()
       }
    }
}
