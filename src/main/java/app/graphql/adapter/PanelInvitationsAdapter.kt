/*
 * Reads and writes the Data root of GetParticipantSignUpQuery: a nullable list of PanelInvitation
 * objects, each read through PanelAdapter2, and two booleans. fromJson accepts the three keys in
 * any order and returns once selectName gives an index outside 0 to 2. toJson writes them in
 * RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.GetParticipantSignUpQuery.Data
import app.graphql.GetParticipantSignUpQuery.PanelInvitation

object PanelInvitationsAdapter : Adapter<Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "panelInvitations",
    "isMyRecruit",
    "canSignUp",
  )

  /**
   * A null panelInvitations value and an absent panelInvitations key both end as a null list. An
   * empty JSON array gives an empty list instead.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var panelInvitations: List<PanelInvitation>? = null
    var isMyRecruit: Boolean? = null
    var canSignUp: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The declared type List<PanelInvitation>? lets the list be null, but not its elements.
        0 -> panelInvitations = PanelAdapter2.obj().list().nullable().fromJson(reader, customScalarAdapters)
        1 -> isMyRecruit = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> canSignUp = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // Only canSignUp is required. isMyRecruit, read with NullableBooleanAdapter rather than BooleanAdapter, may remain
          // null, like isHidden in CharacteristicAdapter.
          val _canSignUp = canSignUp!!

          return Data(
            panelInvitations,
            isMyRecruit,
            _canSignUp,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    // toJson writes all three keys on every call, so a Data read from an object lacking
    // isMyRecruit is written back with isMyRecruit as null.
    writer.name("panelInvitations")
    PanelAdapter2.obj().list().nullable().toJson(writer, customScalarAdapters, value.panelInvitations)
    writer.name("isMyRecruit")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isMyRecruit)
    writer.name("canSignUp")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.canSignUp)
  }
}
