/*
 * Lists three task lengths: short, medium and long.
 */
package com.drarano.recorder.data.models.local.enums

enum class TaskLength {
    SHORT, MEDIUM, LONG
}
