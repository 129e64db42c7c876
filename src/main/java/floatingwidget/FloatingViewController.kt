package floatingwidget

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * The test-preview overlay: one window above other apps holding the card that the session service
 * fills with the current step. attachContainer adds the window, detachContainer removes it.
 */
class FloatingViewController(
    context: Context,
    private val windowManager: WindowManager
) {
    private val menuCard = FrameLayout(context)
    private var attached = false
    private var screenWidth = context.resources.displayMetrics.widthPixels
    private var screenHeight = context.resources.displayMetrics.heightPixels

    fun getMenuCard(): ViewGroup = menuCard

    /** Gives the card's views the service as their owners, which Compose content needs. */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        savedStateRegistryOwner: SavedStateRegistryOwner
    ) {
        menuCard.setViewTreeLifecycleOwner(lifecycleOwner)
        menuCard.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        menuCard.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
    }

    fun attachContainer() {
        if (attached) return
        windowManager.addView(menuCard, createLayoutParams())
        attached = true
    }

    fun showContainer() {
        attachContainer()
        menuCard.visibility = View.VISIBLE
    }

    fun detachContainer() {
        if (!attached) return
        windowManager.removeView(menuCard)
        attached = false
    }

    /** Called on rotation: the card keeps the full screen width of the new orientation. */
    fun swapScreenDimensions() {
        screenWidth = screenHeight.also { screenHeight = screenWidth }
        if (attached) windowManager.updateViewLayout(menuCard, createLayoutParams())
    }

    private fun createLayoutParams() = WindowManager.LayoutParams(
        screenWidth,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.BOTTOM }
}
