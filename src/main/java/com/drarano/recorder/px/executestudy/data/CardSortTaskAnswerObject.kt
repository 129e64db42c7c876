/*
 * Card-sort answer combining uuid and start and end times with a CardSortResultObject.
 */
package com.drarano.recorder.px.executestudy.data

data class CardSortTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long,
    val cardSort: CardSortResultObject,
): PXAnswerObject
