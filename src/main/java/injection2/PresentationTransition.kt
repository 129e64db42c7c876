/*
 * Base for the presentation transitions. The manager must be set and attachActivity called before
 * present, which reads both fields.
 */
package injection2

import com.zalviria.sdk.presentation.ZalviriaActivity
import presentation.PresentationManager

abstract class PresentationTransition {

    lateinit var manager: PresentationManager
    lateinit var activity: ZalviriaActivity


    abstract fun present(onFinish: () -> Unit)

    fun attachActivity() {
        activity = manager.activity!!
    }

    companion object
}
