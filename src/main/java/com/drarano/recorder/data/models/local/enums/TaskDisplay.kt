/*
 * Says whether task text is shown as plain text or as HTML.
 */
package com.drarano.recorder.data.models.local.enums

enum class TaskDisplay {
    PLAIN, HTML
}
