/*
 * Converts the Errors object of ParticipantSignupMutation between JSON and Errors; the object
 * holds one optional list of strings for each of nine sign-up inputs. fromJson reads each
 * recognised name into its own variable and then passes all nine to the constructor in FIELD_NAMES
 * order. writeValue emits them in that same order. Every field is optional, so any subset may
 * appear in the input.
 */
package app.graphql.adapter

import app.graphql.ParticipantSignupMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ProfileInputAdapter : Adapter<ParticipantSignupMutation.Errors> {
  /**
   * A name's position in this list is its branch number in fromJson, from country at 0 through
   * username at 8, so inserting or reordering a name means renumbering the when branches.
   */
  private val FIELD_NAMES = listOf(
    "country",
    "email",
    "firstName",
    "lastName",
    "password",
    "paypalEmail",
    "postalCode",
    "testerDevices",
    "username",
  )

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): ParticipantSignupMutation.Errors {
    // Each variable stays null when its field is absent or JSON null, so Errors receives null for
    // that input rather than an empty list.
    var country: List<String>? = null
    var email: List<String>? = null
    var firstName: List<String>? = null
    var lastName: List<String>? = null
    var password: List<String>? = null
    var paypalEmail: List<String>? = null
    var postalCode: List<String>? = null
    var testerDevices: List<String>? = null
    var username: List<String>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // The outer nullable() allows a null list, while elements go through plain StringAdapter
        // with no nullable() of their own. For example, ["too short"] reads as a one-element list.
        0 ->  country =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        1 ->  email =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        2 ->  firstName =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        3 ->  lastName =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        4 ->  password =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        5 ->  paypalEmail =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        6 ->  postalCode =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        7 ->  testerDevices =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        8 ->  username =
                StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Arguments follow the order of the Errors constructor and are passed as read, with no !!, so
    // an empty errors object yields an Errors holding nine nulls.
    return ParticipantSignupMutation.Errors(country, email, firstName, lastName, password, paypalEmail, postalCode, testerDevices, username)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ParticipantSignupMutation.Errors,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ParticipantSignupMutation.Errors,
  ) {
    // Each key is written even when its list is null, so the output always contains all nine
    // names.
    writer.name("country")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.country)
    writer.name("email")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.email)
    writer.name("firstName")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.firstName)
    writer.name("lastName")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.lastName)
    writer.name("password")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.password)
    writer.name("paypalEmail")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.paypalEmail)
    writer.name("postalCode")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.postalCode)
    writer.name("testerDevices")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.testerDevices)
    writer.name("username")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.username)
  }
}
