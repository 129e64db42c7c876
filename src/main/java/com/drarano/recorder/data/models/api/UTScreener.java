/*
 * Wraps a screener's numeric id and the next question to ask; hasNextQuestion is false when
 * next_question is absent, and getId returns the id as a decimal string.
 */
package com.drarano.recorder.data.models.api;

public class UTScreener {
    int id;
    UTQuestion next_question;

    public String getId() {
        return Integer.toString(this.id);
    }
    public UTQuestion getNextQuestion() {
        return next_question;
    }

    public boolean hasNextQuestion() {
        return (next_question != null);
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Screener ").append("   ID: ").append(id).append("\n");
        sb.append("   questions" ).append("\n").append(String.valueOf(next_question));
        return sb.toString();
    }
}
