/*
 * Turns an invitation's derived state into localized text for cards that cannot be accepted.
 * getStatusText gives a short title and getStatusMessage a longer message. IN_PROGRESS, PROCESSING
 * and RESERVED each have their own strings, and every other state shares one fallback string.
 */
package app.invitation.cards

import android.content.Context
import app.graphql.StringIds
import com.drarano.recorder.data.models.api.UTSession

fun getStatusText(context: Context, invite: UTSession): String =
    when (invite.derivedState) {
        UTSession.DerivedState.IN_PROGRESS -> context.getString(StringIds.statusInProgress)
        UTSession.DerivedState.PROCESSING -> context.getString(StringIds.statusProcessing)
        UTSession.DerivedState.RESERVED -> context.getString(StringIds.statusReserved)
        else -> context.getString(StringIds.statusOther)
    }

/**
 * The chosen string is used as a format pattern with referenceId as its only argument, so a
 * placeholder in it receives the reference. If there is no placeholder, String.format ignores the
 * argument.
 */
fun getStatusMessage(context: Context, invite: UTSession) =
    String.format(
        when (invite.derivedState) {
            UTSession.DerivedState.IN_PROGRESS -> context.getString(StringIds.statusMessageInProgress)
            UTSession.DerivedState.PROCESSING -> context.getString(StringIds.statusMessageProcessing)
            UTSession.DerivedState.RESERVED -> context.getString(StringIds.statusMessageReserved)
            else -> context.getString(StringIds.statusMessageOther)
        },
        invite.referenceId
    )
