/*
 * Maps study page identifiers to enum values. toString returns the identifier, so
 * fromIdentifier(page.toString()) gives back the same page.
 */
package app.study2

enum class StudyPage(private val identifier: String) {
    WELCOME("Welcome"),
    QUESTIONNAIRE("Questionnaire"),
    TASK_DESCRIPTION("TaskDescription"),
    ON_TASK("OnTask"),
    UPLOAD_BAR("UploadBar"),
    INTERCEPT_QUESTION("InterceptQuestion"),
    CLOSED_STUDY("ClosedStudy"),
    FINAL_PAGE("FinalPage"),
    FINAL_PAGE_EXTERNAL("FinalPageExternal"),
    UNKNOWN("Unknown");

    companion object {
        /**
         * A null identifier, an unmatched one, or one in a different case such as "welcome" gives
         * UNKNOWN.
         */
        fun fromIdentifier(identifier: String?): StudyPage {
            return StudyPage.values().firstOrNull { it.identifier == identifier }
                ?: UNKNOWN
        }
    }

    override fun toString(): String {
        return identifier
    }
}
