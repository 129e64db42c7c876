package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery

/**
 * The result arrives under "getIntellizoomSessionByUid"; session stays null when that entry is
 * absent.
 */
object SessionQueryAdapter: Y3.b_2<GetCompletedSurveyQuery.Data> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetCompletedSurveyQuery.Data {
        var session: GetCompletedSurveyQuery.GetIntellizoomSessionByUid? = null

        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> session = Y3.d_2.b(Y3.d_2.d(SessionAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCompletedSurveyQuery.Data(session)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetCompletedSurveyQuery.Data) {
        // The written name must match RESPONSE_NAMES, not the Kotlin property name session.
        writer.name("getIntellizoomSessionByUid")
        Y3.d_2.b(Y3.d_2.d(SessionAdapter, false, 1, null)).b(writer, customScalarAdapters, value.session)
    }

    private val RESPONSE_NAMES = listOf("getIntellizoomSessionByUid")
}
