/*
 * Pairs a task list with a separately settable total count that defaults to zero.
 */
package com.drarano.recorder.px.deeplink.data.models

data class PXTasksResponse (
    var totalTasks: Int = 0,
    val tasks: ArrayList<PXTaskObject>
)
