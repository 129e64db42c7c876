/*
 * Maps a Node1 of the completed-tests query to and from JSON. A Node1 is a status string with a
 * value object, and both are required. UnitValueAdapter parses the value object inside obj().
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.Node1
import app.graphql.GetCompletedTestsDataQuery.Value
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object StatusValueAdapter: Adapter<Node1> {
    private val RESPONSE_NAMES = listOf("status", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node1 {
      var _status: String? = null
      var _value: Value? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _status = StringAdapter.fromJson(reader, customScalarAdapters)
          // There is no nullable() here, so value must be a JSON object and cannot be null.
          1 -> _value = UnitValueAdapter.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both !! checks throw NullPointerException when status or value never appeared. status is
      // checked first, as named arguments are evaluated in written order.
      return Node1(
        status = _status!!,
        value = _value!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node1) {
      writer.name("status")
      StringAdapter.toJson(writer, customScalarAdapters, value.status)

      writer.name("value")
      UnitValueAdapter.obj().toJson(writer, customScalarAdapters, value.value)
    }

    }
