package condition

/**
 * A matched condition together with the url that matched it (empty for a NOT_CONTAINS condition
 * that no url contained).
 */
class TaskResponse(val condition: Condition, val url: String)
