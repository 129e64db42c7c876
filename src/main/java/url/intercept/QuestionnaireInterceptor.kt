/*
 * Handles questionnaire intercepts: loadIntercepts replaces the condition groups with parsed JSON,
 * and each match from the base checkUrl is reported to UrlInterceptManager as a questionnaire
 * condition.
 */
package url.intercept

import condition.TaskResponse
import javax.inject.Inject
import org.json.JSONArray
import parser.InterceptQuestionnaireJsonParser

/**
 * url interceptor used for questionnaire intercepts.
 * @see UrlInterceptManager
 * @see UrlInterceptorBase
 */
class QuestionnaireInterceptor : UrlInterceptorBase() {
    @Inject
    lateinit var interceptQuestionnaireJsonParser: InterceptQuestionnaireJsonParser

    override fun onConditionMatched(conditionModel: TaskResponse) {
        // The manager is fetched from its provider at each match.
        urlInterceptManager.get().addQuestionnaireCondition(conditionModel)
    }

    fun loadIntercepts(array: JSONArray?) {
        intercepts = interceptQuestionnaireJsonParser.parse(array)
    }
}
