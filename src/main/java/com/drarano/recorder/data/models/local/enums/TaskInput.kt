/*
 * Lists the kinds of input a task can ask for, including none.
 */
package com.drarano.recorder.data.models.local.enums

enum class TaskInput {
    NONE, SUCCESS, VERBAL, SCALE, CHOICE, TEXT, HTML, NETPROMOTER
}
