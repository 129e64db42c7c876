/*
 * Reads and writes the result object of the PayPal connect mutation, which holds one required
 * boolean, success. ConnectWithPaypalMutationAdapter uses it inside obj().nullable().
 */
package app.graphql.adapter

import app.graphql.ConnectWithPaypalMutation.ConnectWithPaypal
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SuccessAdapter: Adapter<ConnectWithPaypal> {
    private val RESPONSE_NAMES = listOf("success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConnectWithPaypal {
      var _success: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is the non-null variant, so success must be a boolean, not null.
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing success makes !! throw, so a parsed ConnectWithPaypal always carries a definite
      // true or false.
      return ConnectWithPaypal(
        success = _success!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConnectWithPaypal) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }

    }
