/*
 * Adapts the ChatHeadsStudyHost base for a web task. URL checks go to the injected block checker,
 * and titles, the count and the enable flag come from the nullable activityListener. When the
 * listener is absent, the title and subtitle getters return an empty string. finishStudy clears
 * the listener after the base call, so later calls see no listener.
 */
package app.injection7

import app.injection5.ChatHeadsStudyHost
import app.intercept.UrlInterceptManager
import app.zalviria.BlockUrlCheckManager
import app.statemachine.states.EndStudyState
import javax.inject.Inject

class TaskWebFragment : ChatHeadsStudyHost() {

    @Inject
    lateinit var blockUrlCheckManager: BlockUrlCheckManager

    @Inject
    lateinit var urlInterceptManager: UrlInterceptManager

    /**
     * Moves the state machine to [EndStudyState] and hides the activity listener.
     */
    override fun initStudy() {
        stateMachine.transitionTo(EndStudyState::class)
        if (activityListener != null) {
            activityListener!!.hide()
        }
    }


    /**
     * True if it is allowed to load the following url.
     */
    override fun isAllowedPage(url: String): Boolean {
        return blockUrlCheckManager.isUrlAllowed(url)
    }

    /**
     * With an error and a listener present, the early return skips the base handling. With no
     * listener, or with no error, the base class still runs.
     */
    override fun onResourcesResult(e: Exception?) {
        if (e != null) {
            log.error(logTag, "L00E016", "Error downloading the resources file")
            if (activityListener != null) {
                activityListener!!.dismiss3()
                return
            }
        }
        super.onResourcesResult(e)
    }

    /**
     * Get page title.
     *
     * @return Page title.
     */
    override fun getCurrentUrl(): String {
            if (activityListener != null) {
                val title: String? = activityListener!!.getPageTitle()
                if (title != null) {
                    return title
                }
            }
            return ""
        }

    /**
     * Get study title.
     *
     * @return Study title.
     */
    override fun getStudyName(): String {
            if (activityListener != null) {
                val subtitle: String? = activityListener!!.getSubtitle()
                if (subtitle != null) {
                    return subtitle
                }
            }
            return ""
        }

    /**
     * Build study URL.
     *
     * @return Study URL.
     */
    override fun buildStudyUrl(): String {
        // Example: base "B" and a count of 3 give "B?mos=android&mv=3". With no listener the mv
        // value is empty, giving "B?mos=android&mv=".
        return (urlGenerator.getBaseUrl()
                + "?mos=android&mv="
                + if (activityListener != null) activityListener!!.getCount() else "")
    }

    override fun finishStudy(finished: Boolean) {
        super.finishStudy(finished)
        if (activityListener != null) {
            activityListener!!.setEnabled(finished)
        }
        // Cleared only after the base call and setEnabled, so the listener gets the finished flag
        // once before the getters above fall back to empty strings.
        activityListener = null
    }
}
