/*
 * Reads and writes one accounts entry of the tester-info query. Each entry has a single uuid field
 * that may hold any JSON value. NodesAdapter2 applies this adapter, inside obj(), to each list
 * element.
 */
package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.Node1
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UuidAdapter: Adapter<Node1> {
    private val RESPONSE_NAMES = listOf("uuid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node1 {
      var _uuid: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // AnyAdapter keeps the raw JSON value, such as a string, number, map or list, without
          // converting it to a specific type.
          0 -> _uuid = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // uuid is required: if the name never appeared in the object, !! throws
      // NullPointerException.
      return Node1(
        uuid = _uuid!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node1) {
      writer.name("uuid")
      AnyAdapter.toJson(writer, customScalarAdapters, value.uuid)
    }

    }
