package app.study2

/**
 * Which page of the inner browser's study bundle renders the content (sent as contentType).
 */
enum class SyncOperationTarget {
    STANDARD,
    GDPR,
    QUESTIONNAIRE,
    FINAL_PAGE
}
