/*
 * Reads and writes ParticipantProfileUpdateMutation.TesterProfile, whose one field
 * profileDemographics is a required list of untyped JSON values handled by AnyAdapter.list().
 * TesterProfileResultAdapter reaches it through obj().nullable(), so a null testerProfile is
 * turned into null before this adapter is called.
 */
package app.graphql.adapter

import app.graphql.ParticipantProfileUpdateMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ProfileDemographicsAdapter : Adapter<ParticipantProfileUpdateMutation.TesterProfile> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ParticipantProfileUpdateMutation.TesterProfile {
        // The element adapter is AnyAdapter rather than NullableAnyAdapter, matching the List<Any>
        // type with non-null elements.
        var profileDemographics: List<Any>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> profileDemographics =
                    AnyAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without profileDemographics makes the !! throw NullPointerException, while an
        // empty list is accepted.
        return ParticipantProfileUpdateMutation.TesterProfile(
            profileDemographics = profileDemographics!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ParticipantProfileUpdateMutation.TesterProfile,
    ) {
        writer.name("profileDemographics")
        AnyAdapter.list().toJson(
            writer,
            customScalarAdapters,
            value.profileDemographics,
        )
    }

    private val RESPONSE_NAMES = listOf("profileDemographics")
}
