/*
 * Holds a Gson-filled test definition: capture and session identifiers, time limits, URLs, upload
 * settings, camera settings and two TestTask arrays, the tasks and the post-test questions. Most
 * methods are plain getters; a few derive values, such as the event and video file names that fall
 * back to the capture id, and the prototype checks on preflight instructions and the launch URL.
 * getPostTaskQuestions marks each post-test question once and caches that array, and getAllTasks
 * builds and caches one list of the tasks followed by those questions. equals and toString read
 * both arrays' elements, so both arrays must be non-null when they run.
 */
package com.drarano.recorder.data.models.api;

import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestDescriptor {

    int descriptor_version;

    String capture_id;

    String session_id;

    int capture_max_time;

    int capture_warning_time;

    URL post_url;

    String test_scenario;
    String test_requirements;

    /* Launch URL can be null */
    URL launch_url;

    TestTask[] test_tasks;

    TestTask[] post_test_questions;

    URL upload_url;

    String upload_bucket_name;

    String upload_bucket_region;

    String upload_cognito_pool_id;

    String upload_cognito_region;

    UploadMetaData upload_metadata;

    String test_install_url;

    /** Preflight install instructions can be null */
    String preflight_instructions;

    /**
     * Starts false on each new instance; setPrivatePanel is the only shown method that changes it.
     */
    private boolean privatePanel = false;

    Camera camera;

    @SerializedName("first_party_browser")
    boolean firstPartyBrowser;

    @SerializedName("reference_id")
    String referenceId;

    @SerializedName("dollar_total")
    float dollarTotal;

    String event_filename;

    @SerializedName("session_data")
    UTSessionData sessionData;

    @SerializedName("short_test")
    boolean shortTest;

    // Cached merge of the tasks and the post test questions
    List<TestTask> allTestTasks;

    /**
     * Overloads rather than overrides Object.equals, so collections and callers that use
     * equals(Object) do not reach this. Fields it does not check, such as the upload settings,
     * camera, session data and dollar total, do not affect the result.
     */
    public boolean equals(TestDescriptor other) {
        boolean results = true;

        // Every check runs even after a mismatch, because results is only ever set to false and
        // never back to true.
        if (descriptor_version != other.descriptor_version) {
            results = markAnswerFalseAndLog(" descriptor_version");
        }

        if (!safeEquals(capture_id, other.capture_id)) {
            results = markAnswerFalseAndLog(" capture_id");
        }

        if (!safeEquals(session_id, other.session_id)) {
            results = markAnswerFalseAndLog(" session_id");
        }

        if (capture_max_time != other.capture_max_time) {
            results = markAnswerFalseAndLog(" capture_max_time");
        }

        if (capture_warning_time != other.capture_warning_time) {
            results = markAnswerFalseAndLog(" capture_warning_time");
        }

        // java.net.URL.equals compares resolved host addresses, so this check and the launch_url
        // one may perform name lookups.
        if (!safeEquals(post_url, other.post_url)) {
            results = markAnswerFalseAndLog(" post_url");
        }

        if (!safeEquals(test_scenario, other.test_scenario)) {
            results = markAnswerFalseAndLog(" test_scenario");
        }

        if (!safeEquals(test_requirements, other.test_requirements)) {
            results = markAnswerFalseAndLog(" test_requirements");
        }

        if (!safeEquals(launch_url, other.launch_url)) {
            results = markAnswerFalseAndLog(" launch_url");
        }

        // A length mismatch alone makes the result false; the loop below still compares the shared
        // prefix, so 3 tasks against 2 compares tasks 0 and 1.
        if (test_tasks.length != other.test_tasks.length) {
            results = markAnswerFalseAndLog(" Task list sizes");
        }

        for (int i = 0; i < test_tasks.length && i < other.test_tasks.length; ++i) {
            if (!test_tasks[i].equals(other.test_tasks[i])) {
                results = markAnswerFalseAndLog(" Task #" + i);
            }
        }

        if (post_test_questions.length != other.post_test_questions.length) {
            results = markAnswerFalseAndLog(" Post Test Question Sizes");
        }

        // Task equality includes the post-test flag, so one descriptor whose questions were marked
        // by getPostTaskQuestions and one whose were not compare unequal here.
        for (int i = 0; i < post_test_questions.length && i < other.post_test_questions.length; ++i) {
            if (!post_test_questions[i].equals(other.post_test_questions[i])) {
                results = markAnswerFalseAndLog(" PTQ #" + i);
            }
        }

        return results;
    }

    /**
     * Always returns false, so each failed check above clears results; the field name only labels
     * the check at its call site.
     */
    private boolean markAnswerFalseAndLog(String fieldName) {
        return false;
    }

    /**
     * Null-tolerant comparison: two nulls are equal, exactly one null is unequal, otherwise
     * a.equals(b) decides.
     */
    private boolean safeEquals(Object a, Object b) {
        if (null == a) {
            return null == b;
        } else {
            return b != null && a.equals(b);
        }
    }

    /* Merge of the tasks and the post test questions */
    public TestTask[] getAllTasks() {
        // The list is built on the first call only, so later changes to test_tasks or
        // post_test_questions are not reflected.
        if (allTestTasks == null) {
            allTestTasks = new ArrayList<>(Arrays.asList(test_tasks));
            // Going through getPostTaskQuestions marks the questions as post-test before they join
            // the list; with 4 tasks and 2 questions the result has 6 entries, the questions at
            // indices 4 and 5.
            allTestTasks.addAll(Arrays.asList(getPostTaskQuestions()));
        }
        // Each call returns a new array, but its elements are the same TestTask objects held by
        // the descriptor.
        return allTestTasks.toArray(new TestTask[allTestTasks.size()]);
    }

    public String getCaptureId() {
        return capture_id;
    }

    public int getCaptureMaxTime() {
        return capture_max_time;
    }

    public int getCaptureWarningTime() {
        return capture_warning_time;
    }

    public float getDollarTotal() {
        return dollarTotal;
    }

    public String getEventFilename() {
        // A null or empty event_filename falls back to the capture id, which must then be
        // non-null.
        if (null == event_filename || event_filename.isEmpty()) {
            // String.replace swaps every occurrence, so a capture id of "abc_and_1" gives
            // "abc_tef_1".
            return capture_id.replace("_and", "_tef");
        }
        return event_filename;
    }

    public String getDorvaRixVideoFilename() {
        // Falls back to the capture id when there is no camera block or it has no video file name.
        return null == camera || null == camera.videoFilename ? capture_id : camera.videoFilename;
    }

    public URL getLaunchURL() {
        return launch_url;
    }

    /**
     * Returns post test questions. If the questions haven't been marked as post, it's done only
     * once here.
     */
    public TestTask[] getPostTaskQuestions() {
        // The null check makes the marking loop run only on the first call; post_test_questions
        // must be non-null by then.
        if (null == postTestQuestions) {
            for (TestTask postTestQuestion : post_test_questions) {
                postTestQuestion.setPostTestQuestion();
            }
            // Caches the same array object, not a copy, so callers share and can modify the marked
            // tasks.
            postTestQuestions = post_test_questions;
        }
        return postTestQuestions;
    }

    /**
     * Null until getPostTaskQuestions first runs.
     */
    TestTask[] postTestQuestions;

    public URL getPostURL() {
        return post_url;
    }

    public String getPreflightInstructions() {
        return preflight_instructions;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public UTSessionData getSessionData() {
        return sessionData;
    }

    public String getTestInstallURL() {
        return test_install_url;
    }

    public String getTestRequirements() {
        return test_requirements;
    }

    public String getTestScenario() {
        return test_scenario;
    }

    public String getUploadBucketName() {
        return upload_bucket_name;
    }

    public String getUploadBucketRegion() {
        return upload_bucket_region;
    }

    public String getUploadCognitoPoolId() {
        return upload_cognito_pool_id;
    }

    public String getUploadCognitoRegion() {
        return upload_cognito_region;
    }

    public UploadMetaData getUploadMetadata() {
        return upload_metadata;
    }

    /** Whether preflight instructions are available and not empty. */
    public boolean hasPreFlightInstructions() {
        return null != preflight_instructions && !preflight_instructions.isEmpty();
    }

    public boolean isCameraEnabled() {
        // False when the JSON had no camera block.
        return camera != null && camera.enabled;
    }

    public boolean isCameraDorvaRixEnabled() {
        return camera != null && camera.dorvaRix;
    }

    public boolean isFirstPartyBrowser() {
        return firstPartyBrowser;
    }

    public boolean isPrivatePanel() {
        return privatePanel;
    }

    /**
     * Whether this test is flagged as a prototype: preflight instructions are set or the launch
     * url contains "invis" or "axshare".
     */
    public boolean isPrototype() {
        // A null launch URL becomes the empty string, so only the preflight check can make the
        // result true.
        String launch_url_string = launch_url == null ? "" : launch_url.toString();
        // Any non-null preflight text, even an empty one, marks the test as a prototype, unlike
        // hasPreFlightInstructions, which also requires it to be non-empty.
        return getPreflightInstructions() != null
                || launch_url_string.contains("invis")
                || launch_url_string.contains("axshare");
    }

    /**
     * Same check as {@link #isPrototype()}, but reads the preflight instructions field directly and
     * returns false on a NullPointerException.
     */
    public boolean isPrototypeTest() {
        try {
            // Gives the same result as isPrototype for the same field values, since
            // getPreflightInstructions returns the field unchanged.
            String launch_url_string = launch_url == null ? "" : launch_url.toString();
            return (preflight_instructions != null)
                    || (launch_url_string.contains("invis"))
                    || (launch_url_string.contains("axshare"));
        } catch (NullPointerException e) {
            return false;
        }
    }

    public boolean isShortTest() {
        return shortTest;
    }

    public void setPrivatePanel(boolean privatePanel) {
        this.privatePanel = privatePanel;
    }

    @Override
    public String toString() {
        StringBuilder dataDump = new StringBuilder(500);

        dataDump.append("Descriptor File\n");
        dataDump.append("descriptor_version:\t").append(descriptor_version).append("\n");

        dataDump.append("first_party_browser:\t").append(firstPartyBrowser).append("\n");

        dataDump.append("capture_id:\t").append(capture_id).append("\n");

        dataDump.append("session_id:\t").append(session_id).append("\n");

        dataDump.append("capture_max_time:\t").append(capture_max_time).append("\n");

        dataDump.append("capture_warning_time:\t").append(capture_warning_time).append("\n");

        dataDump.append("post_url:\t").append(post_url).append("\n");

        dataDump.append("upload_url:\t").append(upload_url).append("\n");

        dataDump.append("test_scenario:\t").append(test_scenario).append("\n");

        dataDump.append("test_requirements:\t").append(test_requirements).append("\n");

        dataDump.append("test_install_url:\t").append(test_install_url).append("\n");

        dataDump.append("launch_url:\t").append(launch_url).append("\n");

        dataDump.append("upload_bucket_name:\t").append(upload_bucket_name).append("\n");

        dataDump.append("upload_bucket_region:\t").append(upload_bucket_region).append("\n");

        dataDump.append("upload_cognito_pool_id:\t").append(upload_cognito_pool_id).append("\n");

        dataDump.append("upload_cognito_region:\t").append(upload_cognito_region).append("\n");

        // The callback and session lines are written only when upload metadata is present.
        if (upload_metadata != null) {
            dataDump.append("callback_url:\t").append(upload_metadata.getCallbackUrl()).append("\n");
            dataDump.append("session-id:\t").append(upload_metadata.getSessionId()).append("\n");
        }

        dataDump.append("Tasks:").append("\n");
        // Each task's toString fills its lazily parsed enum fields as a side effect.
        for (TestTask t : test_tasks) {
            dataDump.append(t.toString()).append("\n");
        }
        dataDump.append("Post Test Questions:").append("\n");
        for (TestTask t : post_test_questions) {
            dataDump.append(t.toString()).append("\n");
        }

        return dataDump.toString();
    }
}
