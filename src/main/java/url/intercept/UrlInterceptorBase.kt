package url.intercept

import app.task.TaskSession
import condition.ConditionGroup
import condition.ConditionType
import condition.TaskResponse
import javax.inject.Inject
import logging.Logger
import app.intercept.UrlInterceptManager
import javax.inject.Provider

/**
 * Base class for all url interceptors.
 * Performs basic condition match check.
 */
abstract class UrlInterceptorBase {
    @Inject
    lateinit var log: Provider<Logger>

    @Inject
    internal lateinit var taskSession: TaskSession

    @Inject
    lateinit var urlInterceptManager: Provider<UrlInterceptManager>

    /**
     * Stores intercept condition groups.
     */
    protected var intercepts: ArrayList<ConditionGroup>? = null

    /**
     * Executes all checks on the url string and collect any interception data if found.
     * @param url url to check
     */
    open fun checkUrl(url: String) {
        log.get().debug("UZInterceptorBase", "Starting url check for: $url")
        // The property is a var, so it is copied to a local to allow the smart cast after the null
        // check.
        val intercepts = intercepts
        if (intercepts != null) {
            intercepts.forEach { group ->
                if (!group.isMatched) {
                    for (cond in group.conditions()) {
                        if (matchesCondition(url, cond.type, cond.value)) {
                            onConditionMatched(TaskResponse(cond, url))
                            group.isMatched = true
                            break
                        }
                    }
                }
            }
        } else {
            // Intercepts were never set or the parser returned null, so the url is logged and not
            // checked.
            log.get()
                .warn(
                    "UZInterceptorBase",
                    "L10E008",
                    "Cannot check URL because intercepts array is null.",
                )
        }
    }

    /**
     * Evaluates the url against a single condition type and condition value.
     * @return true if evaluation passes
     */
    protected fun matchesCondition(
        url: String,
        cond: ConditionType,
        conditionUrl: String,
    ): Boolean {
        var passed = true
        when (cond) {
            ConditionType.EXACT -> {
                passed = url == conditionUrl
            }
            // Matching is case-sensitive and plain. An empty conditionUrl makes CONTAINS and
            // STARTS_WITH pass and NOT_CONTAINS fail for every url.
            ConditionType.CONTAINS -> {
                passed = url.contains(conditionUrl)
            }
            ConditionType.NOT_CONTAINS -> {
                passed = !url.contains(conditionUrl)
            }
            ConditionType.STARTS_WITH -> {
                passed = url.startsWith(conditionUrl)
            }
        }
        return passed
    }

    /**
     * Called when the url condition is matched.
     * @param conditionModel cond model that was matched
     */
    protected abstract fun onConditionMatched(conditionModel: TaskResponse)
}
