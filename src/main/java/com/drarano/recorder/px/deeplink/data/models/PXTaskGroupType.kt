package com.drarano.recorder.px.deeplink.data.models

/**
 * Enum class representing different types of task groups.
 *
 * @property value The string representation of the task group type.
 */
enum class PXTaskGroupType(val value: String) {
    /**
     * The value keeps the full string, including the TaskGroups:: prefix.
     */
    NPS_GROUP("TaskGroups::NPS"),
}
