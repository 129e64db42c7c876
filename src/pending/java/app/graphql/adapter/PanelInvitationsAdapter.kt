package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetParticipantSignUpQuery.Data
import app.graphql.GetParticipantSignUpQuery.PanelInvitation2
import c4.f_2
import c4.g_2

/**
 * Data of GetParticipantSignUpQuery, holding the invitations list and two flags.
 */
object PanelInvitationsAdapter : b_2<Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "panelInvitations",
    "isMyRecruit",
    "canSignUp",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): Data {
    var panelInvitations: List<PanelInvitation2>? = null
    var isMyRecruit: Boolean? = null
    var canSignUp: Boolean? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        // The declared type List<PanelInvitation2>? lets the list be null, but not its elements.
        0 -> panelInvitations = d_2.b(d_2.a(d_2.d(PanelInvitationAdapter, false))).a(reader, customScalarAdapters)
        1 -> isMyRecruit = d_2.l.a(reader, customScalarAdapters)
        2 -> canSignUp = d_2.f.a(reader, customScalarAdapters)
        else -> {
          // Only canSignUp is required. isMyRecruit, read with d_2.l rather than d_2.f, may remain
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

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: Data,
  ) {
    writer.name("panelInvitations")
    d_2.b(d_2.a(d_2.d(PanelInvitationAdapter, false))).b(writer, customScalarAdapters, value.panelInvitations)
    writer.name("isMyRecruit")
    d_2.l.b(writer, customScalarAdapters, value.isMyRecruit)
    writer.name("canSignUp")
    d_2.f.b(writer, customScalarAdapters, value.canSignUp)
  }
}
