package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery

/**
 * Reads the session object. Only sessionId and testerPayments are required; every other field may
 * be missing or null.
 */
object SessionAdapter: Y3.b_2<GetCompletedSurveyQuery.GetIntellizoomSessionByUid> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetCompletedSurveyQuery.GetIntellizoomSessionByUid {
        var state: String? = null
        var currentInternalRating: GetCompletedSurveyQuery.CurrentInternalRating? = null
        var currentClientRating: GetCompletedSurveyQuery.CurrentClientRating? = null
        var video: GetCompletedSurveyQuery.Video? = null
        var formFactorUsed: String? = null
        var referenceId: String? = null
        var sessionId: String? = null
        // Held as Any?, so callers must cast it themselves.
        var stateUpdatedAt: Any? = null
        var testerPayments: GetCompletedSurveyQuery.TesterPayments? = null

        while (true) {
            // Indices 0..8 follow RESPONSE_NAMES. Inserting a name anywhere but the end shifts
            // every later branch.
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> state = Y3.d_2.i.a(reader, customScalarAdapters)
                1 -> currentInternalRating = Y3.d_2.b(Y3.d_2.d(RatingAdapter2, false, 1, null)).a(
                    reader,
                    customScalarAdapters
                )
                2 -> currentClientRating = Y3.d_2.b(Y3.d_2.d(RatingAdapter, false, 1, null)).a(
                    reader,
                    customScalarAdapters
                )
                3 -> video = Y3.d_2.b(Y3.d_2.d(DurationAdapter, false, 1, null)).a(
                    reader,
                    customScalarAdapters
                )
                4 -> formFactorUsed = Y3.d_2.i.a(reader, customScalarAdapters)
                5 -> referenceId = Y3.d_2.i.a(reader, customScalarAdapters)
                6 -> sessionId = Y3.d_2.a.a(reader, customScalarAdapters)
                7 -> stateUpdatedAt = Y3.d_2.m.a(reader, customScalarAdapters)
                // testerPayments is built without the outer Y3.d_2.b used for the ratings and
                // video. The read and write sides must keep the same chain.
                8 -> testerPayments = Y3.d_2.d(DeliveryNodeListAdapter, false, 1, null).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // sessionId!! and testerPayments!! throw NullPointerException when either never arrived.
        // SessionQueryAdapter does not catch this, so its read fails too.
        return GetCompletedSurveyQuery.GetIntellizoomSessionByUid(state, currentInternalRating, currentClientRating, video, formFactorUsed, referenceId, sessionId!!, stateUpdatedAt, testerPayments!!)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetCompletedSurveyQuery.GetIntellizoomSessionByUid) {
        writer.name("state")
        Y3.d_2.i.b(writer, customScalarAdapters, value.state)
        writer.name("currentInternalRating")
        Y3.d_2.b(Y3.d_2.d(RatingAdapter2, false, 1, null)).b(writer, customScalarAdapters, value.currentInternalRating)
        writer.name("currentClientRating")
        Y3.d_2.b(Y3.d_2.d(RatingAdapter, false, 1, null)).b(writer, customScalarAdapters, value.currentClientRating)
        writer.name("video")
        Y3.d_2.b(Y3.d_2.d(DurationAdapter, false, 1, null)).b(writer, customScalarAdapters, value.video)
        writer.name("formFactorUsed")
        Y3.d_2.i.b(writer, customScalarAdapters, value.formFactorUsed)
        writer.name("referenceId")
        Y3.d_2.i.b(writer, customScalarAdapters, value.referenceId)
        writer.name("sessionId")
        Y3.d_2.a.b(writer, customScalarAdapters, value.sessionId)
        writer.name("stateUpdatedAt")
        Y3.d_2.m.b(writer, customScalarAdapters, value.stateUpdatedAt)
        writer.name("testerPayments")
        Y3.d_2.d(DeliveryNodeListAdapter, false, 1, null).b(writer, customScalarAdapters, value.testerPayments)
    }

    private val RESPONSE_NAMES = listOf("state", "currentInternalRating", "currentClientRating", "video", "formFactorUsed", "referenceId", "sessionId", "stateUpdatedAt", "testerPayments")
}
