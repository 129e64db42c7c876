package parser

import condition.Condition
import condition.ConditionGroup
import condition.ConditionType
import org.json.JSONArray

/**
 * Reads condition groups: an array of groups, each an array of {"id", "type", "value"} objects,
 * where type is exact, contains, not_contains or starts_with. A null array gives null; a condition
 * with an unknown type is skipped.
 */
open class ConditionsJsonParser {

    open fun create(id: String, type: ConditionType, value: String): Condition = Condition(id, type, value)

    fun parse(array: JSONArray?): ArrayList<ConditionGroup>? {
        if (array == null) return null
        val groups = ArrayList<ConditionGroup>()
        for (i in 0 until array.length()) {
            val items = array.optJSONArray(i) ?: continue
            val conditions = ArrayList<Condition>()
            for (j in 0 until items.length()) {
                val item = items.optJSONObject(j) ?: continue
                val type = ConditionType.entries.firstOrNull { it.name.equals(item.optString("type"), true) } ?: continue
                conditions.add(create(item.optString("id"), type, item.optString("value")))
            }
            groups.add(ConditionGroup(conditions))
        }
        return groups
    }
}
