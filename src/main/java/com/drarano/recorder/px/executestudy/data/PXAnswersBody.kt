package com.drarano.recorder.px.executestudy.data

import java.util.ArrayList

/**
 * The answers given by a participant.
 */
data class PXAnswersBody(
    val participantId: String,
    val answers: ArrayList<PXAnswerObject>
)
