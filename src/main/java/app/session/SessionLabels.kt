package app.session

import android.content.res.Resources
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.data.models.api.UTSession

/**
 * Text lines of a test invitation card, built from the session and the app's strings.
 */
object SessionLabels {
    /** The session's requirements, or the default invitation text when it states none. */
    fun getLabel(session: UTSession, resources: Resources): String =
        session.requirements.ifBlank { resources.getString(StringIds.defaultDescription) }

    /** The session ID line of [field], for example "Session ID: 123", shown next to [session]'s type. */
    fun getDetail(session: UTSession, field: UTSession, resources: Resources): String =
        resources.getString(R.string.upload_menu_session_label, field.referenceId)
}
