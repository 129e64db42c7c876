package app.injection5

import app.chathead.ChatHeadsManager
import app.support.AppInfo
import app.ui.UiTaskController

abstract class ChatHeadsStudyHost : StudyHost() {
    lateinit var navigationTaskChronometer: UiTaskController
    lateinit var appInfo: AppInfo
    lateinit var chatHeadsManager: ChatHeadsManager

    override fun reset() {
        // The base managers are reset before the chat heads.
        super.reset()
        chatHeadsManager.reset()
    }

    override fun finishStudy(finished: Boolean) {
        // The chat head and chronometer stop before super.finishStudy, which also calls reset()
        // and so chatHeadsManager.reset().
        chatHeadsManager.removeIfVisible()
        navigationTaskChronometer.stop()
        super.finishStudy(finished)
    }

}
