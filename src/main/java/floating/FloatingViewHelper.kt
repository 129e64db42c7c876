package floating

import app.session2.SessionConfig
import app.tester.TestSession

/**
 * Tells whether the PX study shows its tasks in the floating view (the session's
 * shouldUseFloatingView), and whether that view is up now (a study is running).
 */
class FloatingViewHelper(private val activeSessionRepository: TestSession) {

    fun shouldShowFloatingView(): Boolean =
        activeSessionRepository.pxSession?.shouldUseFloatingView == true

    fun isFloatingViewActive(): Boolean = SessionConfig.isStudyActive && shouldShowFloatingView()
}
