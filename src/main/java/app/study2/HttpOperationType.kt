package app.study2

/**
 * The participant action a ParticipantActionRequest posts; its name is the last path segment of
 * the request URL.
 */
enum class HttpOperationType {
    UNDEFINED,
    START_STUDY,
    RESTART_TASK,
    START_TASK,
    FINISH_TASK,
    SUBMIT_QUESTIONNAIRE,
    NOTIFY_INTERCEPT,
    FINISH_STUDY
}
