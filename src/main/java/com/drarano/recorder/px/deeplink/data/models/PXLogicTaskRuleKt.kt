/*
 * Compares two integers using an operator string. JvmName sets the Java class name for these
 * top-level functions.
 */
@file:JvmName("PXLogicTaskRuleKt")

package com.drarano.recorder.px.deeplink.data.models

fun checkConditionSatisfied(
    operator: String,
    selected: Int,
    compareWith: Int
): Boolean {
    // For example, GREATER_THAN's value with selected 3 and compareWith 2 gives true. Any
    // unmatched string gives false.
    return when (operator) {
        Operator.EQUALS.value -> selected == compareWith
        Operator.GREATER_THAN.value -> selected > compareWith
        Operator.GREATER_THAN_OR_EQUAL.value -> selected >= compareWith
        Operator.LESS_THAN.value -> selected < compareWith
        Operator.LESS_THAN_OR_EQUAL.value -> selected <= compareWith
        else -> false
    }
}
