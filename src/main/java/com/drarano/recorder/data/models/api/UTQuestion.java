/*
 * Represents one screener question read from JSON, with its answer options and a flag saying
 * whether several answers may be chosen. Two questions are equal when their id strings match.
 */
package com.drarano.recorder.data.models.api;

/**
 * UTQuestion.java
 * UT questions
 */
public class UTQuestion {
    UTAnswer[] answers;
    String id;
    boolean multi_answer;
    String question;

    @Override
    public boolean equals(Object otherObj) {
        return this.id.equals(((UTQuestion) otherObj).id);
    }
    public UTAnswer[] getAnswers() {
        return answers;
    }
    public String getId() {return this.id; }
    public String getQuestion() {
        return question;
    }

    public boolean isMultiAnswer() {
        return multi_answer;
    }
    @Override
    public String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("  Question ID: " ).append(this.id ).append("\n");
        sb.append("    " ).append(this.question ).append("\n");
        sb.append("    " ).append(this.multi_answer + "\n");
        // answers must be non-null here; an empty array prints "0 answers" and no answer lines.
        sb.append("    " ).append(this.answers.length ).append(" answers\n");
        for (UTAnswer answer : answers) {
            sb.append(answer.toString());
        }
        return  sb.toString();
    }
}
