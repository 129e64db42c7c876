/*
 * Defines a GraphQL query, run through Apollo Kotlin, that fetches the current user's available
 * invitations, their latest activity, the pk value and one tester profile setting, plus the typed
 * classes the result is read into. The companion object builds the query text once, and document()
 * returns it. adapter() hands reading of the response "data" object to CurrentUserAdapter6. The
 * nested data classes follow the nesting of the selection set, with nullable properties where the
 * response may carry null. The query has no variables, and equality depends only on the class, so
 * any two instances count as equal.
 */
package app.graphql

import app.graphql.adapter.CurrentUserAdapter6
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class GetAvailableInvitationsAndLatestActivityQuery : Query<GetAvailableInvitationsAndLatestActivityQuery.Data> {
    /**
     * Root of the parsed response; currentUser is null when the response's currentUser is null.
     */
    data class Data(
        val currentUser: CurrentUser?,
    ) : Query.Data

    /**
     * pk is typed Any, so callers must check its runtime type before using it as a number or
     * string.
     */
    data class CurrentUser(
        val id: String,
        val invitationsAndLatestActivity: InvitationsAndLatestActivity?,
        val pk: Any,
        val testerProfile: TesterProfile?,
    )

    data class InvitationsAndLatestActivity(
        val invitations: List<Invitation>?,
        val latestActivity: LatestActivity?,
    )

    /**
     * timeStamp and the other fields are kept as the raw strings from the response; nothing here
     * parses them.
     */
    data class LatestActivity(
        val id: String,
        val invitation: Invitation1,
        val profileId: String,
        val provider: String,
        val timeStamp: String,
    )

    data class Invitation(
        val campaignId: String,
        val id: String,
        val invitePlanId: String,
        val inviteRoundId: String,
        val panelistId: String,
        val profileId: String,
        val sessionDuration: String?,
        val signature: String,
        val status: String?,
        val project: Project,
    )

    /**
     * A narrower shape for the invitation nested under latestActivity: it holds only id and a
     * Project1, unlike Invitation, which is used for the entries of the invitations list.
     */
    data class Invitation1(
        val id: String,
        val project: Project1,
    )

    /**
     * Only clientId, hasLegalTerms, hasScreener, restrictions and platform may be null; cpi and
     * settings are always present once parsed.
     */
    data class Project(
        val clientId: Int?,
        val cpi: Cpi,
        val hasLegalTerms: Boolean?,
        val hasScreener: Boolean?,
        val projectId: String,
        val restrictions: List<Restriction>?,
        val settings: Settings,
        val type: String,
        val platform: String?,
    )

    data class Restriction(
        val browsers: List<String>?,
        val device: String?,
        val os: List<String>?,
    )

     /**
     * Consists of audio, camera, devices, language, and sessionReplay keys
     */
    data class Settings(
        val audio: Boolean,
        val camera: Boolean,
        val devices: List<String>,
        val language: String,
        val sessionReplay: Boolean,
    )

    /**
     * Currency amount
     */
    data class Cpi(
        val amount: Int,
        val currency: String,
    )

    /**
     * An object that represents the project related to an invite
     */
    data class Project1(
        val cpi: Cpi1,
        val hasLegalTerms: Boolean?,
        val type: String,
    )

     /**
     * Contains a currency amount
     */
    data class Cpi1(
        val amount: Int,
        val currency: String,
    )

     /**
     * The currently logged in user's testerProfile
     */
    data class TesterProfile(
        val playNotificationSound: Boolean?,
    )

    companion object {
        // Each appended fragment ends with a space so that field names stay separate tokens, and
        // the braces must nest exactly like the data classes above. Adding or removing a field
        // means changing this text, the matching class and the adapter together.
        val query: String =
            buildString {
                append("query GetAvailableInvitationsAndLatestActivity { ")
                append("currentUser { ")
                append("id ")
                append("invitationsAndLatestActivity { ")
                append("invitations { ")
                append("campaignId ")
                append("id ")
                append("invitePlanId ")
                append("inviteRoundId ")
                append("panelistId ")
                append("profileId ")
                append("sessionDuration ")
                append("signature ")
                append("status ")
                append("project { ")
                append("clientId ")
                append("cpi { amount currency } ")
                append("hasLegalTerms ")
                append("hasScreener ")
                append("projectId ")
                append("restrictions { browsers device os } ")
                append("settings { audio camera devices language sessionReplay } ")
                append("type ")
                append("platform ")
                append("} ")
                append("} ")
                append("latestActivity { ")
                append("id ")
                append("invitation { id project { cpi { amount currency } hasLegalTerms type } } ")
                append("profileId ")
                append("provider ")
                append("timeStamp ")
                append("} ")
                append("} ")
                append("pk ")
                append("testerProfile { playNotificationSound } ")
                append("} ")
                append("}")
            }
    }

    override fun document(): String = query

    override fun id(): String =
        "feee632fad0785c114f04f3c40d5668553f5215ef7bbc8aa457cb7eea5fa0739"

    /**
     * obj() wraps CurrentUserAdapter6 as an object adapter, which reads the response's data object
     * into Data.
     */
    override fun adapter(): Adapter<Data> = CurrentUserAdapter6.obj()

    /**
     * Describes the response root as a field named "data" of the Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun name(): String = "GetAvailableInvitationsAndLatestActivity"

    // This query has no variables to write.
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
    }

    /**
     * Hashes the class alone, which matches equals, because instances carry no fields.
     */
    override fun hashCode(): Int = this@GetAvailableInvitationsAndLatestActivityQuery::class.hashCode()

    /**
     * Compares only runtime classes, so a subclass instance is never equal to a plain instance.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class.java == this::class.java
}
