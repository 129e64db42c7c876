/*
 * Copies the survey configuration from ResourceManager into an existing InnerBrowserModel in
 * place, overwriting the recording flag and the quit and connection-lost dialog texts while
 * leaving url as it was.
 */
package app.injection3

import app.resources.ResourceManager

class InnerBrowserMapper {

    lateinit var resourcesManager: ResourceManager

    fun fillModel(model: InnerBrowserModel) {
        val surveyConfig = resourcesManager.surveyConfig

        model.apply {
            recordAllViews = surveyConfig.isRecordAllVideos
            confirmQuitTitle = surveyConfig.quitTitle
            confirmQuitMessage = surveyConfig.quitMessage
            confirmQuitOk = surveyConfig.quitConfirm
            confirmQuitCancel = surveyConfig.quitCancel
            connectionLostTitle = surveyConfig.connectionLostTitle
            connectionLostMessage = surveyConfig.connectionLostMessage
            // Retry and exit texts become the positive and negative buttons of the manager's retry
            // alert.
            connectionLostRetry = surveyConfig.retryText
            connectionLostQuit = surveyConfig.exitText
        }
    }
}
