package app.invitation.screens

import app.graphql.StringIds

/** Shown first, while the test's availability is checked. */
class NotAvailableScreen : StatusScreen(StringIds.invitationNotAvailableStatus)
