package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetCompletedTestQuery.CurrentClientRating2
import app.graphql.GetCompletedTestQuery.CurrentInternalRating2
import app.graphql.GetCompletedTestQuery.GetSessionByUid2
import app.graphql.GetCompletedTestQuery.TesterPayments2
import app.graphql.GetCompletedTestQuery.Video2
import c4.f_2
import c4.g_2

/**
 * GetSessionByUid2 has ten keys. Branches 0 to 9 in a() are positions in RESPONSE_NAMES, so the
 * list and the branches must change together.
 */
object SessionAdapter2 : b_2<GetSessionByUid2> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "state",
    "currentInternalRating",
    "currentClientRating",
    "video",
    "liveTest",
    "formFactorUsed",
    "referenceId",
    "sessionId",
    "stateUpdatedAt",
    "testerPayments",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): GetSessionByUid2 {
    var state: String? = null
    var currentInternalRating: CurrentInternalRating2? = null
    var currentClientRating: CurrentClientRating2? = null
    var video: Video2? = null
    var liveTest: Boolean? = null
    var formFactorUsed: String? = null
    var referenceId: String? = null
    var sessionId: String? = null
    var stateUpdatedAt: Any? = null
    var testerPayments: TesterPayments2? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> state = d_2.i.a(reader, customScalarAdapters)
        1 -> currentInternalRating = d_2.b(d_2.d(RatingReviewAdapter, false)).a(reader, customScalarAdapters)
        2 -> currentClientRating = d_2.b(d_2.d(RatingAdapter3, false)).a(reader, customScalarAdapters)
        3 -> video = d_2.b(d_2.d(DurationAdapter, false)).a(reader, customScalarAdapters)
        4 -> liveTest = d_2.f.a(reader, customScalarAdapters)
        5 -> formFactorUsed = d_2.i.a(reader, customScalarAdapters)
        6 -> referenceId = d_2.i.a(reader, customScalarAdapters)
        7 -> sessionId = d_2.a.a(reader, customScalarAdapters)
        // stateUpdatedAt is held as Any?, so its runtime type is whatever d_2.m returns.
        8 -> stateUpdatedAt = d_2.m.a(reader, customScalarAdapters)
        // testerPayments goes through d_2.d without the d_2.b wrapper that the rating and video
        // branches use.
        9 -> testerPayments = d_2.d(SessionNodesAdapter, false).a(reader, customScalarAdapters)
        else -> {
          // sessionId, testerPayments and liveTest must be set, or the !! throws
          // NullPointerException. The other seven fields may remain null.
          val _sessionId = sessionId!!
          val _testerPayments = testerPayments!!

          return GetSessionByUid2(
            state,
            currentInternalRating,
            currentClientRating,
            video,
            liveTest!!,
            formFactorUsed,
            referenceId,
            _sessionId,
            stateUpdatedAt,
            _testerPayments,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: GetSessionByUid2,
  ) {
    // Key order here mirrors RESPONSE_NAMES.
    writer.name("state")
    d_2.i.b(writer, customScalarAdapters, value.state)
    writer.name("currentInternalRating")
    d_2.b(d_2.d(RatingReviewAdapter, false)).b(writer, customScalarAdapters, value.currentInternalRating)
    writer.name("currentClientRating")
    d_2.b(d_2.d(RatingAdapter3, false)).b(writer, customScalarAdapters, value.currentClientRating)
    writer.name("video")
    d_2.b(d_2.d(DurationAdapter, false)).b(writer, customScalarAdapters, value.video)
    writer.name("liveTest")
    d_2.f.b(writer, customScalarAdapters, value.liveTest)
    writer.name("formFactorUsed")
    d_2.i.b(writer, customScalarAdapters, value.formFactorUsed)
    writer.name("referenceId")
    d_2.i.b(writer, customScalarAdapters, value.referenceId)
    writer.name("sessionId")
    d_2.a.b(writer, customScalarAdapters, value.sessionId)
    writer.name("stateUpdatedAt")
    d_2.m.b(writer, customScalarAdapters, value.stateUpdatedAt)
    writer.name("testerPayments")
    d_2.d(SessionNodesAdapter, false).b(writer, customScalarAdapters, value.testerPayments)
  }
}
