/*
 * Names the known task kinds, although PXTaskObject keeps its type as a free string.
 */
package com.drarano.recorder.px.deeplink.data.models

enum class PXTaskType{
    WRITTEN,
    MULTIPLE_CHOICE,
    RATING_SCALE,
    CARD_SORT,
    URL,
    IMAGE,
    BLANK,
    MATRIX,
    SINGLE_CHOICE,
    LOGIC,
    NPS,
    FIGMA
}
