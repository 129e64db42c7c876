package com.drarano.recorder.data.models.api;

/**
 * One answer choice of a screener question, as sent by the server.
 */
public class UTAnswer {
    String id;
    String text;

    public String getId() { return this.id; }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "      " + this.id + ": " + this.text + "\n";
    }
}
