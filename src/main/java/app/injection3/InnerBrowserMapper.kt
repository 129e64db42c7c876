package app.injection3

import app.resources.ResourceManager

class InnerBrowserMapper {

    lateinit var resourcesManager: ResourceManager

    fun fillModel(model: InnerBrowserModel) {
        val surveyConfig = resourcesManager.surveyConfig

        model.apply {
            recordAllViews = surveyConfig.isRecordAllVideos
            confirmQuitTitle = surveyConfig.confirmQuitTitle
            confirmQuitMessage = surveyConfig.confirmQuitMessage
            confirmQuitOk = surveyConfig.confirmQuitOk
            confirmQuitCancel = surveyConfig.confirmQuitCancel
            connectionLostTitle = surveyConfig.connectionLostTitle
            connectionLostMessage = surveyConfig.connectionLostMessage
            connectionLostRetry = surveyConfig.retryText
            connectionLostQuit = surveyConfig.exitText
        }
    }
}
