package taskbutton

import android.os.IBinder
import app.appstart.DialogUtils
import app.bridge.CyveVia
import input.TextInputDialog

/**
 * The floating task button and its study panel, as the study screen drives them. The screen holds
 * it as a CyveVia: each of those calls is answered by one of the members below.
 */
interface TaskButtonContractView : CyveVia {
    fun showMessage(title: String?, message: String?, positive: String?, positiveAction: Runnable?, negative: String?, negativeAction: Runnable?)

    fun showPanel()

    fun reloadAfterDelay()

    fun showTextInput(config: TextInputDialog.Config?, action: Runnable?)

    fun hideButton()

    fun removeFromWindow()

    fun isAttached(): Boolean

    fun setButtonHighlighted(flag: Boolean)

    fun attachToWindow()

    fun getWindowToken(): IBinder?

    fun showButton()

    override fun configure(title: String?, message: String?, positive: String?, positiveAction: Runnable?, negative: String?, negativeAction: Runnable?) =
        showMessage(title, message, positive, positiveAction, negative, negativeAction)

    override fun getBinder(): IBinder? = getWindowToken()

    override fun isReady(): Boolean = isAttached()

    override fun request(inputCallback: DialogUtils.InputCallback?, runnable: Runnable?) =
        showTextInput(TextInputDialog.Config(inputCallback), runnable)

    override fun setVisible(visible: Boolean) = setButtonHighlighted(visible)

    override fun reset() = reloadAfterDelay()

    override fun initialize() = showPanel()

    override fun pause() = hideButton()

    override fun release() = showButton()

    override fun onCreate() = attachToWindow()

    override fun onDestroy() = removeFromWindow()

    override fun finish() = removeFromWindow()
}
