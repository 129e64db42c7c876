package parser

/**
 * Reads the url conditions that show the task's intercept questionnaire.
 */
class InterceptQuestionnaireJsonParser : ConditionsJsonParser()
