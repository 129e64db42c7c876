package url.intercept

import condition.Condition
import condition.ConditionType
import condition.TaskResponse
import javax.inject.Inject
import org.json.JSONArray
import parser.QuestionnaireUrlConditionsJsonParser

/**
 * url interceptor used for questionnaire url condition checking.
 * @see UrlInterceptManager
 * @see UrlInterceptorBase
 */
class QuestionnaireUrlInterceptor : UrlInterceptorBase() {
    @Inject
    lateinit var questionnaireUrlConditionsJsonParser: QuestionnaireUrlConditionsJsonParser

    private var notContainsConditions: MutableList<Condition> = mutableListOf()

    /**
     * Match state is kept per condition, not per group, so every condition in a group can report
     * once.
     */
    override fun checkUrl(url: String) {
        log.get().debug("UZInterceptorQuestionnaireUrlCondition", "Starting url check for: $url")

        val intercepts = intercepts
        if (intercepts != null) {
            intercepts.forEach { group ->
                group.conditions().forEach { cond ->
                    // don't bother if we already matched the condition and noticed it
                    if (cond.isMatched) return@forEach
                    // NOT_CONTAINS is never reported here. A url containing the value rules the
                    // condition out for good and removes it from the pending list.
                    if (cond.type == ConditionType.NOT_CONTAINS) {
                        // NOT_CONTAINS condition - the url contains the value, so it is no longer pending
                        if (url.contains(cond.value)) {
                            notContainsConditions.remove(cond)
                            cond.isMatched = true
                        }
                    } else {
                        val passed = matchesCondition(url, cond.type, cond.value)

                        if (passed) {
                            onConditionMatched(TaskResponse(cond, url))
                            cond.isMatched = true
                            // This only moves on to the next condition, so later conditions in the
                            // same group are still checked against this url.
                            return@forEach
                        }
                    }
                }
            }
        } else {
            log.get()
                .warn(
                    "UZInterceptorQuestionnaireUrlCondition",
                    "L10E008",
                    "Cannot check URL because intercepts array is null.",
                )
        }
    }

    override fun onConditionMatched(conditionModel: TaskResponse) {
        urlInterceptManager.get().addUrlCondition(conditionModel)
    }

    /**
     * Reports each NOT_CONTAINS condition that no checked url contained, with an empty url. The
     * list is not cleared, so a second call reports them again.
     */
    fun dispatchNotContainsConditions() {
        notContainsConditions.forEach { cond ->
            onConditionMatched(TaskResponse(cond, ""))
        }
    }

    fun loadIntercepts(array: JSONArray?) {
        intercepts = questionnaireUrlConditionsJsonParser.parse(array)
        // The list is reset before collecting so conditions from an earlier load are not
        // dispatched.
        notContainsConditions = mutableListOf()
        intercepts?.forEach { group ->
            group.conditions().forEach { cond ->
                // collect all "not contains" conditions. A condition is removed from this list once a checked url
                // contains its value; the ones still left are dispatched by dispatchNotContainsConditions.
                if (cond.type == ConditionType.NOT_CONTAINS) {
                    notContainsConditions.add(cond)
                }
            }
        }
    }
}
