/*
 * Holds one task's settings as a value object, bundling card-sort, matrix, option and URL data in
 * read-only properties.
 */
package com.drarano.recorder.px.deeplink.data.models

/**
 * Only uuid, src, useNativeBrowser and rules have defaults (null, null, true, empty list), so
 * callers must supply every other field when constructing.
 */
data class PXTaskMetadata(
    val taskMetadata: String,
    val cardSort: PXCardSortObject,
    val cards: List<PXCardSortCard>,
    val categories: List<PXCardSortCategory>,
    val columns: List<PXMatrixColumns>,
    val rows: List<PXMatrixRows>,
    val type: String,
    val multiSelect: Boolean,
    val options: List<Option>,
    val url: String,
    val uuid: String? = null,
    val src: String? = null,
    val useNativeBrowser: Boolean = true,
    val rules: List<PxNavigationTaskRule> = listOf()
)
