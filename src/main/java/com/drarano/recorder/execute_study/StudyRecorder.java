/*
 * Contract for a study-session recorder. In JsonStudyRecorder, start(...) must come first, the
 * record, pause and resume methods add events, and save() writes the log, while getAnswersBody()
 * returns null there.
 */
package com.drarano.recorder.execute_study;

import com.drarano.recorder.px.executestudy.data.PXAnswerObject;
import com.drarano.recorder.px.executestudy.data.PXAnswersBody;

public interface StudyRecorder {

    void recordAnswerObject(PXAnswerObject answerObject, Boolean emotionEnabled);
    void recordKeyPress(int code);
    void resume();
    void save();
    void recordRotation(int orientation, int panelNumber);
    void startQuestions();
    void pause();
    void recordQuestion(int index);
    void recordAnswer(int index, String answer);
    void start(String captureId, String outputDirectory);
    void recordProblem(int index, String description);
    PXAnswersBody getAnswersBody();
}
