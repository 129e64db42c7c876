package app.task

import app.resources.ResourceManager
import app.support.StudyUtils
import org.json.JSONObject

/**
 * Maps a task's JSON (context.task.rawInfo) onto the TaskInfoModel the states read, with the task
 * bar's position, logo, texts, colours and text size from the study's resources.
 */
class ConfigStore {

    lateinit var utils: StudyUtils
    lateinit var resourceManager: ResourceManager

    fun getStudyUtils(): StudyUtils = utils

    fun map(config: TaskInfoModel, json: JSONObject) {
        config.taskJson = json
        config.id = json.optInt("id", config.id)
        config.code = json.optString("code", config.code)
        config.titleText = json.optString("title", config.titleText)
        config.descriptionText = json.optString("description", config.descriptionText)
        config.isWebTask = json.optBoolean("web", false)
        config.hasFaceTimeAudio = json.optBoolean("ft_audio", false)
        config.hasFaceTimeVideo = json.optBoolean("ft_video", false)
        config.timeoutMilliseconds = json.optLong("timeout", 0)
        config.nextTaskUrl = json.optString("next_url", "").ifEmpty { null }
        config.interceptQuestions = json.optJSONArray("intercept_questions")
        config.questionUrlConditions = json.optJSONArray("question_url_conditions")
        config.interceptUrlValidations = json.optJSONArray("url_validations")
        val style = resourceManager.getConfig()
        config.successButtonText = style.successText.orEmpty()
        config.successButtonColor = style.successBgColor
        config.successButtonTextColor = style.successColor
        config.abandonButtonText = style.giveUpText.orEmpty()
        config.abandonButtonColor = style.giveUpBgColor
        config.abandonButtonTextColor = style.giveUpColor
        config.descriptionTextColor = style.descColor
        config.descriptionBackgroundColor = style.descBgColor
        config.descriptionTextSize = style.taskDescriptionSize.toFloat()
        config.leftSideBarBackgroundColor = style.skinColor
        config.barLogo = style.toolbarLogo
        config.barMode = TaskBarPosition.fromIdentifier(style.toolbarMode)
    }
}
