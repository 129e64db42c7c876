/*
 * A session controller whose help action pushes ExecuteStudyNavigator onto the router.
 */
package navigation

import com.drarano.recorder.common.utils.extensions.pushController
import recorder.session.ui2.SessionController
import app.study.ExecuteStudyNavigator

class OpenNextScreenController : SessionController() {
    override fun openHelp() {
        router.pushController(ExecuteStudyNavigator())
    }
}
