package app.graphql.adapter

import app.graphql.ParticipantSignupMutation

/**
 * Parses the per-field error lists of a signup. Every field is optional, so a response that omits
 * any of them still builds an Errors value with null in those places.
 */
object ProfileInputAdapter : Y3.b_2<ParticipantSignupMutation.Errors> {
  /**
   * A name's position in this list is the number matched in the when below. Adding, removing or
   * reordering a name means renumbering those branches and the write order as well.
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

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): ParticipantSignupMutation.Errors {
    var country: List<String?>? = null
    var email: List<String?>? = null
    var firstName: List<String?>? = null
    var lastName: List<String?>? = null
    var password: List<String?>? = null
    var paypalEmail: List<String?>? = null
    var postalCode: List<String?>? = null
    var testerDevices: List<String?>? = null
    var username: List<String?>? = null
    // The loop stops on any result other than 0 to 8. If a name is seen twice, its last value
    // wins.
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  country =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        1 ->  email =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        2 ->  firstName =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        3 ->  lastName =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        4 ->  password =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        5 ->  paypalEmail =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        6 ->  postalCode =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        7 ->  testerDevices =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        8 ->  username =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // The arguments are positional, so they must follow the Errors constructor's parameter order.
    return ParticipantSignupMutation.Errors(country, email, firstName, lastName, password, paypalEmail, postalCode, testerDevices, username)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: ParticipantSignupMutation.Errors,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  /**
   * Writes the nine names in FIELD_NAMES order, with each name call placed directly before its
   * value.
   */
  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: ParticipantSignupMutation.Errors,
  ) {
    writer.name("country")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.country)
    writer.name("email")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.email)
    writer.name("firstName")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.firstName)
    writer.name("lastName")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.lastName)
    writer.name("password")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.password)
    writer.name("paypalEmail")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.paypalEmail)
    writer.name("postalCode")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.postalCode)
    writer.name("testerDevices")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.testerDevices)
    writer.name("username")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.username)
  }
}
