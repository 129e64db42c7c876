package app.invitation.screens

import app.graphql.StringIds

/** Shown while an available session is being prepared. */
class RetryScreen : StatusScreen(StringIds.invitationRetryStatus)
