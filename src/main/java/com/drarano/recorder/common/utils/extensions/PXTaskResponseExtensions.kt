package com.drarano.recorder.common.utils.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.px.deeplink.data.models.PXTaskObject
import com.drarano.recorder.px.deeplink.data.models.PXTasksResponse

/**
 * Every group type below starts with this prefix; flattenTaskObjects recurses only into these six
 * exact values.
 */
const val TASK_GROUP_PREFIX = "TaskGroups"
const val NAVIGATION_TASK_GROUP_TYPE = "$TASK_GROUP_PREFIX::Navigation"
const val FOLLOW_UP_GROUP_TYPE = "$TASK_GROUP_PREFIX::FollowUp"
const val QX_SCORE_GROUP_TYPE = "$TASK_GROUP_PREFIX::QX"
const val QX_ASSET_GROUP_TYPE = "$TASK_GROUP_PREFIX::QXAsset"
const val QX_QUESTIONNAIRE_GROUP_TYPE = "$TASK_GROUP_PREFIX::QXQuestionnaire"
const val FIGMA_GROUP_TYPE = "$TASK_GROUP_PREFIX::Figma"

/**
 * Replaces tasks in place with only leaf tasks, dropping the group objects. Each leaf records the
 * uuid of its nearest group, e.g. [G1{t1, G2{t2}}, t3] becomes [t1, t2, t3] with parents G1, G2
 * and null.
 */
fun PXTasksResponse.flattenTasksWithTaskGroups() {
    //Recursively flat nested tasks
    val parentTasks = flattenTaskObjects(tasks, null)

    //Clear the existing task list before flattening the tasks with nested items
    tasks.clear()

    //Add the items to the tasks list containing the flattened tasks
    tasks.addAll(parentTasks)
}

/**
 * A root task can be a group or directly a task
 * 1. Adds directly the task if it is not a task group
 * 2. If it is a task group, it adds recursively each one of tasks
 */
private fun flattenTaskObjects(
        tasks: List<PXTaskObject>,
        parentTaskUuid: String?
): List<PXTaskObject> {
    // Depth-first, so a group's children take the group's place and keep their order.
    val parentTasks = mutableListOf<PXTaskObject>()
    tasks.forEach { pxTaskObject ->
        //If it is a Task Group add each one of the nested Tasks to the parentTasks list by
        //invoking the method recursively for each one of them
        if (pxTaskObject.type == NAVIGATION_TASK_GROUP_TYPE ||
                pxTaskObject.type == FOLLOW_UP_GROUP_TYPE ||
                pxTaskObject.type == QX_SCORE_GROUP_TYPE ||
                pxTaskObject.type == QX_ASSET_GROUP_TYPE ||
                pxTaskObject.type == QX_QUESTIONNAIRE_GROUP_TYPE ||
                pxTaskObject.type == FIGMA_GROUP_TYPE) {
            // Any other type is kept as a leaf, even if it has nested tasks of its own.
            parentTasks.addAll(flattenTaskObjects(pxTaskObject.tasks, pxTaskObject.uuid))
        } else {
            //If it is not a task Group (its a Task) just add it to the parentTaskObjects list
            //The parent task uuid must be added in case that exists
            pxTaskObject.parentTaskUuid = parentTaskUuid
            parentTasks.add(pxTaskObject)
        }
    }
    return parentTasks
}

/**
 * Returns true only in case that all the tasks have the useNativeBrowser property to true
 */
fun PXTasksResponse.hasUseNativeBrowser(): Boolean {
    for (task in tasks) {
        // A task without metadata counts as true, and an empty list returns true.
        if (!(task.metadata?.useNativeBrowser ?: true)) {
            return false
        }
    }

    return true
}

/**
 * This is just an utility method. This injects the content of a dummy task by reading
 * a .json file from the assets directory
 */
fun PXTasksResponse.injectDummyData(dummyDataFileName: String) {
    val context = RecorderApplication.instance.applicationContext!!
    val dummyDataString = context.readJsonFileFromAssets(dummyDataFileName)
    val type = object : TypeToken<PXTaskObject>() {}.type
    val dummyGroupTask: PXTaskObject = Gson().fromJson(dummyDataString, type)
    // The task is appended after the existing tasks as is; a group here is only expanded if
    // flattenTasksWithTaskGroups runs afterwards.
    tasks.addAll(listOf(dummyGroupTask))
}

// Returns true if any item of tasks list is a Navigation task group or a Figma task group
fun PXTasksResponse.shouldUseFloatingView(): Boolean {
    return tasks.any {
        // Uses contains, not equality. After flattenTasksWithTaskGroups the group objects are
        // gone, so this then matches only leaf types containing these strings.
        it.type.contains(NAVIGATION_TASK_GROUP_TYPE) || it.type.contains(FIGMA_GROUP_TYPE)
    }
}
