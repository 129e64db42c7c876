package com.drarano.recorder.data.models.api

/**
 * User data that can be used to register a new user account.
 */
sealed class NewUserAccount {

  /**
   * The class is sealed, so NewMyPanelUser and NewApplicant are the only subtypes and a when over
   * them can be exhaustive. Each subtype overrides every field here, so a new abstract field must
   * be added to both.
   */
  abstract val email: String
  abstract val firstName: String
  abstract val lastName: String
  abstract val postalCode: String
  abstract val userName: String
  abstract val password: String
  abstract val paypalEmail: String

  /**
   * New user account data for a user who has been referred to the recorder app from MyPanel.
   *
   * @param uuid the unique ID assigned to the user through MyPanel
   * @param unpaid whether this MyPanel user is unpaid for tests
   */
  data class NewMyPanelUser(
    val uuid: String,
    val unpaid: Boolean,
    override val email: String,
    override val firstName: String,
    override val lastName: String,
    override val postalCode: String,
    override val paypalEmail: String,
    override val userName: String,
    override val password: String
  ) : NewUserAccount()

  /**
   * Data of a new user who is applying for the app.
   */
  data class NewApplicant(
    override val email: String,
    override val firstName: String,
    override val lastName: String,
    override val postalCode: String,
    override val paypalEmail: String,
    override val userName: String,
    override val password: String
  ) : NewUserAccount()
}
