package app.template

import app.resources.SurveyConfig

/**
 * Colours of the checklist and upload templates, from the study's "check" style. Without a config
 * every colour is -1, like an unparsed style.
 */
class TemplateStyleModel(config: SurveyConfig?) {
    val navigationBarColor: Int = config?.navHeaderBgColor ?: -1
    val navigationTitleColor: Int = config?.navHeaderColor ?: -1
    val textColor: Int = config?.titleColor ?: -1
    val actionButtonColor: Int = config?.aboutBgColor ?: -1
    val actionButtonTextColor: Int = config?.aboutTextColor ?: -1
    val actionButtonBorderColor: Int = config?.aboutBodyColor ?: -1
    val secondaryButtonColor: Int = config?.shareBgColor ?: -1
    val secondaryButtonTextColor: Int = config?.shareTitleColor ?: -1
    val secondaryButtonBorderColor: Int = config?.shareBodyColor ?: -1
}
