/*
 * Converts the TesterPayments object of GetCompletedSurveyQuery to and from JSON; the object holds
 * only the "nodes" array. Each array entry is decoded by VendorDeliveryAdapter wrapped in obj(),
 * which opens and closes the entry's object so that adapter only walks field names. The nullable()
 * calls on both sides let the whole array and each entry be JSON null.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DeliveryNodeListAdapter: Adapter<GetCompletedSurveyQuery.TesterPayments> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedSurveyQuery.TesterPayments {
        var nodes: List<GetCompletedSurveyQuery.Node?>? = null

        // Runs until selectName returns an index with no branch; each matching branch consumes
        // that field's value before the next name is read.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The chain reads outside in: the outer nullable accepts a null array, list()
                // iterates the entries, and the inner nullable accepts null entries. A repeated
                // "nodes" key overwrites the earlier list.
                0 -> nodes = VendorDeliveryAdapter.obj().nullable().list().nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        return GetCompletedSurveyQuery.TesterPayments(nodes)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedSurveyQuery.TesterPayments) {
        writer.name("nodes")
        VendorDeliveryAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
    private val RESPONSE_NAMES = listOf("nodes")
}
