/*
 * Converts the top-level data of the PayPal connect mutation to and from JSON. Its one field,
 * connectWithPaypalMutation, may be null. When present, it is an object whose success flag
 * SuccessAdapter reads.
 */
package app.graphql.adapter

import app.graphql.ConnectWithPaypalMutation.ConnectWithPaypal
import app.graphql.ConnectWithPaypalMutation.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ConnectWithPaypalMutationAdapter: Adapter<Data> {
    private val RESPONSE_NAMES = listOf("connectWithPaypalMutation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var _connectWithPaypalMutation: ConnectWithPaypal? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() comes before the object wrapper: a JSON null becomes a null field, and
          // SuccessAdapter is not called.
          0 -> _connectWithPaypalMutation = SuccessAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! is used here, so Data is built even when the field is absent, and
      // connectWithPaypalMutation is then null. Callers must handle that case.
      return Data(
        connectWithPaypalMutation = _connectWithPaypalMutation
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("connectWithPaypalMutation")
      SuccessAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.connectWithPaypalMutation)
    }

    }
