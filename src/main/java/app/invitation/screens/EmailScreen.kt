package app.invitation.screens

import app.graphql.StringIds

/** Shown while the emailed invitation is confirmed. */
class EmailScreen : StatusScreen(StringIds.invitationEmailStatus)
