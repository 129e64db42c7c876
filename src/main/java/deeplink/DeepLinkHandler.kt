package deeplink

import android.app.Activity
import app.support.StudyUtils
import studyconfig.DataCenter
import vb.StudySdk

/**
 * Starts the study a deep link names, as the study browser does: its welcomeUrl, its validData (the
 * study config, a JSON array whose first object is used) and an optional datacenter go to StudySdk.
 * A link without both is ignored.
 */
class DeepLinkHandler {

    fun handle(activity: Activity) {
        val link = activity.intent.data ?: return
        val welcomeUrl = link.getQueryParameter("welcomeUrl")
        val validData = link.getQueryParameter("validData")?.let { StudyUtils.parseFirstJsonObject(it) }
        val datacenter = link.getQueryParameter("datacenter")?.toIntOrNull() ?: DataCenter.EU.identifier
        if (welcomeUrl.isNullOrEmpty() || validData == null) return
        StudySdk.startStudy(activity, StudyUtils.encodeCsField(validData), welcomeUrl, datacenter, validData)
    }
}
