package app.survey2

/**
 * The kind of SDK study, from the session type code: TB task based, TI task intercept, TBM task
 * based mobile (see SurveySessionManager.updateSessionType). The identifier is the number of that
 * code, as sent with each remote log entry.
 */
enum class StudyType(val identifier: Int) {
    TB(21),
    TI(24),
    TBM(11),
    Undefined(0)
}
