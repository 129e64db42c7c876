package app.requirements

import app.graphql.StringIds
import app.invitation.screens.StatusScreen

/** Shown in the requirements screen while the requirements load. */
class ShowLoadingTransaction : StatusScreen(StringIds.requirementsLoading)
