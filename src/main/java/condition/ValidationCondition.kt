package condition

/**
 * A url condition that validates the task when a visited url matches it.
 */
class ValidationCondition(id: String, type: ConditionType, value: String) : Condition(id, type, value)
