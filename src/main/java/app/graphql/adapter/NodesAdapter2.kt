/*
 * Reads and writes the accounts object of the tester-info query. Its one field, nodes, is an
 * optional list whose entries may each be null. Each entry is an object parsed by UuidAdapter.
 * ApplicantProfileAdapter uses this adapter for its required accounts field.
 */
package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.Accounts
import app.graphql.GetTesterInfoQuery.Node1
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NodesAdapter2: Adapter<Accounts> {
    private val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Accounts {
      var _nodes: List<Node1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain works from the inside out. UuidAdapter reads one entry's fields, obj() adds
          // the braces, nullable() allows a null entry, list() reads the array, and the outer
          // nullable() lets the whole list be null. For example, an array of one object followed
          // by null gives a two-element list whose second item is null.
          0 -> _nodes = UuidAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! is used here: a missing nodes name leaves nodes null, the same as an explicit null.
      return Accounts(
        nodes = _nodes
      )
    }

    /**
     * Writes "nodes" with the same adapter chain that fromJson() reads it with.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Accounts) {
      writer.name("nodes")
      UuidAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }

    }
