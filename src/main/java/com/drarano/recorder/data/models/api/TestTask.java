/*
 * Holds one Gson-filled task or question of a test, together with the tester's answer to it. The
 * raw strings input_type, text_type and display become enums lazily in the matching getter, which
 * parses once and caches the result; the input type is NETPROMOTER whenever the task text holds
 * both fixed survey phrases, whatever input_type says. Answers are kept as a string and an int,
 * with -1 meaning no int answer, and one-way flags record whether the task was logged, started
 * logging or belongs to the post-test questions. equals and toString go through the lazy getters,
 * so they fill those caches as a side effect.
 */
package com.drarano.recorder.data.models.api;

import com.google.gson.annotations.SerializedName;

import java.io.InvalidObjectException;
import java.util.Arrays;

public class TestTask {
    /**
     * The logged, log-started and post-test flags are only ever set to true by their setters; no
     * shown method clears them.
     */
    boolean mLogged = false;

    boolean mPostTestQuestion = false; // set to true for post test questions

    boolean mStartLogged = false;

    boolean viewed = false; // Has this task been viewed by the user

    @SerializedName("multi_answer") boolean multiAnswer;

    /**
     * The tasks actual text.
     */
    String text;

    String text_type;

    String input_type;

    String display;

    String[] labels;

    /**
     * Kept as raw strings and parsed again on every call to getScaleMinimum and getScaleMaximum.
     */
    String scale_minimum, scale_maximum;

    String html;

    String result_name;

    Camera camera;

    String launch_url;

    private boolean cameraTask = false;

    @Override
    public String toString() {
        StringBuilder dataDump = new StringBuilder(100);
        dataDump.append("Task\n");
        dataDump.append("text:\t").append(text).append("\n");
        // Calling the getters here caches the parsed input, text and display types as a side
        // effect.
        dataDump.append("inputType:\t").append(getInputType()).append("\n");
        dataDump.append("textType:\t").append(getTextType()).append("\n");
        dataDump.append("labels:\t").append(Arrays.toString(getLabels())).append("\n");
        dataDump.append("scaleMinimum:\t").append(getScaleMinimum()).append("\n");
        dataDump.append("scaleMaximum:\t").append(getScaleMaximum()).append("\n");
        dataDump.append("html:\t").append(html).append("\n");
        dataDump.append("result_name:\t").append(result_name).append("\n");
        dataDump.append("launch_url:\t").append(launch_url).append("\n");
        dataDump.append("displayType:\t").append(getDisplayType()).append("\n");
        dataDump.append("capture_stop:\t").append(capture_stop).append("\n");
        dataDump.append("mPostTestQuestion:\t").append(mPostTestQuestion).append("\n");

        return dataDump.toString();
    }

    /**
     * Overloads rather than overrides Object.equals, and leaves out multiAnswer, the scale bounds,
     * camera, task type and the recorded answers.
     */
    public boolean equals(TestTask other) {
        boolean answer = true;

        if (!safeEquals(text, other.text)) answer = markAnswerFalseAndLog("text");
        // Enums compare by identity with !=; these getters parse and cache the types on both
        // objects if not done yet.
        if (getInputType() != other.getInputType()) answer = markAnswerFalseAndLog("inputType");
        if (getTextType() != other.getTextType()) answer = markAnswerFalseAndLog("textType");

        // Both tasks must have non-null labels; a count mismatch fails the check, and the loop
        // still compares the shared prefix, so 3 labels against 2 compares labels 0 and 1.
        if (this.labels.length != other.labels.length)
            answer = markAnswerFalseAndLog("Number of labels");
        for (int i = 0; i < this.labels.length && i < other.labels.length; ++i) {
            if (!this.labels[i].equals(other.labels[i])) answer = markAnswerFalseAndLog("label #" + i);
        }

        if (!safeEquals(html, other.html)) answer = markAnswerFalseAndLog("html");

        if (!safeEquals(result_name, other.result_name)) answer = markAnswerFalseAndLog("result_name");

        if (!safeEquals(launch_url, other.launch_url)) answer = markAnswerFalseAndLog("launch_url");

        if (getDisplayType() != other.getDisplayType()) answer = markAnswerFalseAndLog("displayType");

        if (capture_stop != other.capture_stop) answer = markAnswerFalseAndLog("capture_stop");

        if (mPostTestQuestion != other.mPostTestQuestion)
            answer = markAnswerFalseAndLog("mPostTestQuestion");

        return answer;
    }

    /**
     * Always returns false, so each failed check above clears answer.
     */
    public boolean markAnswerFalseAndLog(String fieldName) {
        return false;
    }

    public boolean safeEquals(Object a, Object b) {
        if (null == a) return null == b;
        else return b != null && a.equals(b);
    }

    String mStringResponse;

    /**
     * -1 means no integer answer yet; isResponseInt treats 0 and above as answered.
     */
    int mIntegerResponse = -1;

    /**
     * Stays -1 until setTaskNo assigns a number.
     */
    int taskNo = -1;

    public enum Text {
        TEXT_SHORT,
        TEXT_MEDIUM,
        TEXT_LONG
    }
    /**
     * Cache for getTextType; null until first parsed.
     */
    Text textType;

    public enum Input {
        INPUT_NONE,
        INPUT_SUCCESS,
        INPUT_VERBAL,
        INPUT_SCALE,
        INPUT_CHOICE,
        INPUT_TEXT,
        INPUT_HTML,
        INPUT_NETPROMOTER
    }
    /**
     * Cache for getInputType; null until first parsed or set through setInputType.
     */
    Input inputType;

    public enum Display {
        DISPLAY_HTML,
        DISPLAY_PLAIN
    }

    Display displayType;

    boolean capture_stop;

    /**
     * NetPromoter Score
     *
     * @return true if the task text looks like a NPS question, otherwise false
     */
    private boolean isNetPromoter() {
        // Both phrases must appear exactly, with the same case, and the text must be non-null.
        return !text.isEmpty()
                && text.contains("How likely are you to recommend this")
                && text.contains("to a friend or colleague (0=Not at all likely, and 10=Very Likely)?");
    }

    /**
     * Is the InputType for the Task not valid for selecting through a mouse click or a tap. Does not
     * include INPUT_SUCCESS.
     *
     * @return true if the InputType is INPUT_NONE, INPUT_VERBAL or INPUT_HTML and false otherwise
     */
    private boolean isNonSelectableInputType() {
        // INPUT_SUCCESS, SCALE, CHOICE, TEXT and NETPROMOTER count as selectable, so they return
        // false.
        return (getInputType() == Input.INPUT_NONE)
                || (getInputType() == Input.INPUT_VERBAL)
                || (getInputType() == Input.INPUT_HTML);
    }

    /**
     * Switch out the string back into an enum.
     *
     * @return a Display type that is not null, at worst case DISPLAY_HTML
     */
    private Display parseDisplayType() throws InvalidObjectException {
        Display theValue = null;

        // Case-sensitive, and only "plain" yields DISPLAY_PLAIN; "Plain" or any other value gives
        // DISPLAY_HTML, and display must be non-null.
        if (display.equals("html")) {
            theValue = Display.DISPLAY_HTML;
        } else if (display.equals("plain")) {
            theValue = Display.DISPLAY_PLAIN;
        } else {
            theValue = Display.DISPLAY_HTML;
        }
        return theValue;
    }

    /**
     * Switch out the string back into an enum.
     *
     * @return an Input type that is not null, at worst case INPUT_NONE
     */
    private Input parseInputType() throws InvalidObjectException {
        Input theValue = null;

        // The survey-text check wins over input_type, so that text with input_type "scale" still
        // gives INPUT_NETPROMOTER.
        if (isNetPromoter()) {
            theValue = Input.INPUT_NETPROMOTER; // This must be before anything below
        } else if (input_type.equals("success")) {
            theValue = Input.INPUT_SUCCESS;
        } else if (input_type.equals("verbal")) {
            theValue = Input.INPUT_VERBAL;
        } else if (input_type.equals("scale")) {
            theValue = Input.INPUT_SCALE;
        } else if (input_type.equals("choice")) {
            theValue = Input.INPUT_CHOICE;
        } else if (input_type.equals("text")) {
            theValue = Input.INPUT_TEXT;
        } else if (input_type.equals("html")) {
            theValue = Input.INPUT_HTML;
        } else if (input_type.equals("none")) {
            theValue = Input.INPUT_NONE;
        } else {
            theValue = Input.INPUT_NONE;
        }
        return theValue;
    }

    /**
     * Switch out the string back into an enum.
     *
     * @return a text type that is not null, at worst case TEXT_MEDIUM
     */
    private Text parseTextType() throws InvalidObjectException {
        Text theValue = null;

        // text_type must be non-null; unknown or differently cased values such as "Long" give
        // TEXT_MEDIUM.
        if (text_type.equals("short")) {
            theValue = Text.TEXT_SHORT;
        } else if (text_type.equals("medium")) {
            theValue = Text.TEXT_MEDIUM;
        } else if (text_type.equals("long")) {
            theValue = Text.TEXT_LONG;
        } else {
            theValue =
                    Text.TEXT_MEDIUM; // Unknown values fall back to medium
        }

        return theValue;
    }

    /**
     * Returns the task text unchanged.
     */
    private String stripTextOfTaskAttribute() {
        return text;
    }

    // TestTask specific methods

    public Camera getCameraParams() {
        return this.camera;
    }

    public boolean getCaptureStop() {
        return capture_stop;
    }

    public Display getDisplayType() {
        // Parses on the first call only; later calls return the cached enum.
        if (displayType == null) {
            try {
                displayType = parseDisplayType();
            } catch (InvalidObjectException e) {
                e.printStackTrace();
            }
        }
        return displayType;
    }

    public String getHTML() {
        return html;
    }

    public Input getInputType() {
        // Passing null to setInputType makes the next call parse input_type again.
        if (inputType == null) {
            try {
                inputType = parseInputType();
            } catch (InvalidObjectException e) {
                e.printStackTrace();
            }
        }
        return inputType;
    }

    public int getIntegerResponse() {
        return mIntegerResponse;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getLaunchUrl() {
        return launch_url;
    }

    TestTaskMetadata metadata;

    public TestTaskMetadata getMetadata() {
        return this.metadata;
    }

    public String getResultName() {
        return result_name;
    }

    public int getScaleMaximum() {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so "10" gives 10 while null or "ten" give 5.
            return Integer.parseInt(scale_maximum);
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public int getScaleMinimum() {
        try {
            // Same fallback pattern as the maximum: "0" gives 0, while null or non-numeric text
            // give 1.
            return Integer.parseInt(scale_minimum);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getStringResponse() {
        return mStringResponse;
    }

    public int getTaskNo() {
        return taskNo;
    }

    @SerializedName("task_type")
    String taskType;

    /**
     * What type this task is, if at all.
     */
    public enum TaskType {
        /**
         * The key is the task_type value matched in getTaskType; NONE carries a null key.
         */
        CARD_SORT("card_sort"),
        NONE(null);

        private String key;

        TaskType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public TaskType getTaskType() {
        // Calling equals on the constant key tolerates a null taskType, and a card sort also needs
        // no usable launch URL: null or the text "null" in any case.
        if (TaskType.CARD_SORT.key.equals(taskType)
                && (launch_url == null || launch_url.equalsIgnoreCase("null"))) return TaskType.CARD_SORT;
        return TaskType.NONE;
    }

    public String getText() {
        return stripTextOfTaskAttribute();
    }

    public Text getTextType() {
        if (textType == null) {
            try {
                textType = parseTextType();
            } catch (InvalidObjectException e) {
                e.printStackTrace();
            }
        }
        return textType;
    }

    public boolean getViewed() {
        return viewed;
    }

    public boolean hasNonEmptyResponse() {
        // True when an integer answer of 0 or more, or a non-empty string answer, was recorded.
        return isResponseInt() || isResponseString();
    }

    public boolean isCameraTask() {
        return this.camera != null && camera.enabled;
    }

    public boolean isLaunchUrl() {
        return launch_url != null
                && !launch_url.equals("")
                && (launch_url.startsWith("http://") || launch_url.startsWith("https://"));
    }

    public boolean isLogged() {
        return mLogged;
    }

    public boolean isLogStarted() {
        return mStartLogged;
    }

    public boolean isLoggedOrNonSelectableInput() {
        // True once logged, or at any time for NONE, VERBAL or HTML inputs.
        return mLogged || isNonSelectableInputType();
    }

    public boolean isMultiAnswer() {
        return multiAnswer;
    }

    public boolean isPostTestQuestion() {
        return mPostTestQuestion;
    }

    public boolean isResponseInt() {
        return mIntegerResponse > -1;
    }

    public boolean isResponseString() {
        return mStringResponse != null && !mStringResponse.equals("");
    }

    public boolean isValidLaunch() {
        // Only rejects null, the empty string and the exact text "null"; a "NULL" value passes
        // here.
        return launch_url != null && !launch_url.equals("null") && !launch_url.equals("");
    }

    public void setInputType(Input inputType) {
        this.inputType = inputType;
    }

    public void setIntegerResponse(int response) {
        mIntegerResponse = response;
    }

    public void setLogStarted() {
        mStartLogged = true;
    }

    public void setLogged() {
        mLogged = true;
    }

    public void setPostTestQuestion() {
        mPostTestQuestion = true;
    }

    public void setStringResponse(String response) {
        mStringResponse = response;
    }

    public void setTaskNo(int no) {
        taskNo = no;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
