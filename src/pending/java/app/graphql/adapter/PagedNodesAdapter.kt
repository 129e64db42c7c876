package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps MissingCharacteristics2; both totalCount and nodes may be null.
 */
object PagedNodesAdapter : Adapter<GetMissingCharacteristicsQuery.MissingCharacteristics2> {
  /**
   * totalCount is index 0 and nodes is index 1, matching the branches below.
   */
  private val RESPONSE_NAMES = ListUtils.listOf("totalCount", "nodes")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetMissingCharacteristicsQuery.MissingCharacteristics2 {
    var totalCount: Int? = null
    var nodes: List<GetMissingCharacteristicsQuery.Node?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // totalCount is read independently of nodes, so it need not equal the list's size.
        0 -> totalCount = Adapters.NULLABLE_INT.fromJson(reader, customScalarAdapters)
        // Nested wrappers allow both a null list and null entries within it.
        1 -> nodes = Adapters.nullable(
            Adapters.list(
          Adapters.nullable(
            Adapters.adapter(QuestionAdapter)
          )
        )
        ).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // With no !! checks, a missing key never throws; it leaves the field null.
    return GetMissingCharacteristicsQuery.MissingCharacteristics2(
      totalCount,
      nodes,
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.MissingCharacteristics2,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.MissingCharacteristics2,
  ) {
    writer.name("totalCount")
    Adapters.NULLABLE_INT.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("nodes")
    Adapters.nullable(
      Adapters.list(
        Adapters.nullable(
          Adapters.adapter(QuestionAdapter)
        )
      )
    ).toJson(writer, customScalarAdapters, value.nodes)
  }
}
