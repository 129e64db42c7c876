package parser

import condition.Condition
import condition.ConditionType
import condition.ValidationCondition

/**
 * Reads the task's url validations.
 */
class ValidationJsonParser : ConditionsJsonParser() {
    override fun create(id: String, type: ConditionType, value: String): Condition = ValidationCondition(id, type, value)
}
