package actions;

import action.AppEvent;
import org.json.JSONArray;

/**
 * The answers of a submitted questionnaire page and the questions hidden on it.
 */
public class QuestionnaireAction extends Action2 {
    private JSONArray questions;
    private JSONArray questionsHidden;

    public QuestionnaireAction(AppEvent event) {
        super(event);
    }

    public JSONArray getQuestions() {
        return questions;
    }

    public void setQuestions(JSONArray questions) {
        this.questions = questions;
    }

    public JSONArray getQuestionsHidden() {
        return questionsHidden;
    }

    public void setQuestionsHidden(JSONArray questionsHidden) {
        this.questionsHidden = questionsHidden;
    }
}
