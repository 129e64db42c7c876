package screener

/**
 * What follows a submitted screener answer: the screener is passed, failed, or asks another question.
 */
enum class AnswerState {
    PASSED,
    FAILED,
    NEXT_QUESTION
}
