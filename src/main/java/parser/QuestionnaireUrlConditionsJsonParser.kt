package parser

/**
 * Reads the questionnaire's url conditions.
 */
class QuestionnaireUrlConditionsJsonParser : ConditionsJsonParser()
