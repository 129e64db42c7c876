package com.drarano.recorder.px.executestudy.data

/**
 * The data of a Report a Problem report.
 */
data class PXDordeRenData(
	val problem: String,
	val details: String,
	val taskUuid: String
)
