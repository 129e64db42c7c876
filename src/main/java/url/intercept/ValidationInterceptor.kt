/*
 * Handles validation intercepts: loadIntercepts fills the condition groups from parsed JSON, and
 * the base checkUrl reports matches, which reach UrlInterceptManager only when the matched
 * condition is a ValidationCondition.
 */
package url.intercept

import condition.TaskResponse
import condition.ValidationCondition
import javax.inject.Inject
import org.json.JSONArray
import parser.ValidationJsonParser

/**
 * url interceptor used for validations.
 * @see UrlInterceptManager
 * @see UrlInterceptorBase
 */
class ValidationInterceptor : UrlInterceptorBase() {
    @Inject
    lateinit var validationJsonParser: ValidationJsonParser

    override fun onConditionMatched(conditionModel: TaskResponse) {
        // Conditions of any other kind are dropped without notice.
        if (conditionModel.condition is ValidationCondition) {
            urlInterceptManager.get().addValidationCondition(conditionModel)
        }
    }

    fun loadIntercepts(array: JSONArray?) {
        intercepts = validationJsonParser.parse(array)
    }
}
