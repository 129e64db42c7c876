/*
 * Records one study session as a Gson JSON log. start() resets the state and writes a header of
 * app and device details. Each record method then appends a small event object whose keys are
 * single letters. pause() and resume() track idle time so that event times leave it out, and
 * save() attaches the events and an end timestamp, then passes the log to the upload store as
 * captureId + ".log". start() must run first, because logObject and eventsObject stay null until
 * it does.
 */
package com.drarano.recorder.execute_study;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarano.recorder.px.executestudy.data.PXAnswerObject;
import com.drarano.recorder.px.executestudy.data.PXAnswersBody;

import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;
import app.appstart.UploadInfoStore;

public class JsonStudyRecorder implements StudyRecorder {
    /**
     * Written to the header as "schema_version".
     */
    private final int schemaVersion = 3;
    /**
     * Single-letter field and event-type codes keep each event small. Pause events put their
     * running total under "v", the same field rotation events use for the panel number, so a
     * reader must check "e" before reading "v".
     */
    private final String eventTypeKey = "e",
    timeKey = "t",
    keyEventType = "k",
    indexKey = "i",
    rotationEventType = "r",
    valueKey = "v",
    dataKey = "d",
    questionEventType = "q",
    answerEventType = "a",
    pauseEventType = "p",
    totalKey = "v"; // Same key as valueKey
    private String captureId;
    /**
     * startTime is the device clock value when start() ran. pauseStart is the device time the
     * current pause began, and resume() sets it back to 0. pausedTotal adds up every pause, and
     * questionStartTime is the elapsed time frozen by startQuestions().
     */
    private long startTime, pauseStart, pausedTotal, questionStartTime;
    private String outputDirectory;
    UploadInfoStore fileWriter;
    DeviceHardware deviceInfo;
    ApplicationInformation appInfo;
    private JsonObject logObject, eventsObject;
    /**
     * The next event key; start() sets it back to 0.
     */
    private int eventIndex;


    @Override
    public void recordAnswerObject(PXAnswerObject answerObject, Boolean emotionEnabled) {

    }

    @Override
    public PXAnswersBody getAnswersBody() {
        return null;
    }

    public JsonStudyRecorder(UploadInfoStore fileWriter, DeviceHardware deviceInfo, ApplicationInformation appInfo) {
        this.fileWriter = fileWriter;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
    }

    private void addEvent(JsonElement event) {
        // Zero-padded keys keep the key order the same as the insertion order, so index 0 becomes
        // "000000" and index 12 becomes "000012". Above 999999 the key simply grows wider.
        eventsObject.add(String.format("%06d", eventIndex++), event);
    }

    private JsonObject buildDeviceStats() {
        JsonObject stats = new JsonObject();
        stats.addProperty("battery_level", deviceInfo.getBatteryLevel());
        stats.addProperty("storage_data_free", deviceInfo.getFreeDataStorage());
        stats.addProperty("storage_data_total", deviceInfo.getTotalDataStorage());
        return stats;
    }

    // Time since start, excluding paused time
    private long currentTime() {
        // Example: start at 1000, device time now 9000, 2000 paused gives 9000 - 1000 - 2000 =
        // 6000.
        return deviceInfo.getCurrentTime() - startTime - pausedTotal;
    }



    private void addToLog(String key, JsonElement value) {
        logObject.add(key, value);
    }

    private void addEventsToLog() {
        // Called only from save(), once all events are recorded.
        addToLog("events", eventsObject);
    }

    private void addEndTime(){
        // Uses the same appInfo timestamp source as the header's "start".
        addStringToLog("end", appInfo.getCurrentTimestamp());
    }

    /**
     * Runs from start(), after logObject exists. The header "start" is a timestamp from appInfo,
     * while event times are offsets from the device clock.
     */
    private void writeHeader() {
        // A null dashboard version becomes "unknown" only for app_version. The dashboard_version
        // inside system_info gets the raw value, which Gson stores as JSON null.
        String dashboardVersion = appInfo.getDashboardVersion() == null ? "unknown" : appInfo.getDashboardVersion();
        addIntToLog("schema_version", schemaVersion);
        addStringToLog("capture_id", captureId);
        addStringToLog("app_version", dashboardVersion);
        addStringToLog("start", appInfo.getCurrentTimestamp());
        addStringToLog("os", "android");
        JsonObject system_info = new JsonObject();
        system_info.addProperty("manufacturer", deviceInfo.getManufacturer());
        system_info.addProperty("model", deviceInfo.getModel());
        system_info.addProperty("version", deviceInfo.getOsVersion());
        system_info.addProperty("api", deviceInfo.getApiLevel());
        system_info.addProperty("baseband", deviceInfo.getBaseband());
        system_info.addProperty("build", deviceInfo.getBuild());
        system_info.addProperty("charging", deviceInfo.isCharging());
        system_info.addProperty("display_0_width", deviceInfo.getDisplayInfo().getWidth());
        system_info.addProperty("display_0_height", deviceInfo.getDisplayInfo().getHeight());
        system_info.addProperty("display_0_fps", deviceInfo.getDisplayInfo().getRefreshRate());
        system_info.addProperty("display_0_density", deviceInfo.getDisplayInfo().getDpi());
        system_info.addProperty("active_network", deviceInfo.getActiveNetwork());
        // These three phone fields are always the fixed text "Unavailable".
        system_info.addProperty("phone_operator", "Unavailable");
        system_info.addProperty("phone_data_state", "Unavailable");
        system_info.addProperty("phone_data_type", "Unavailable");
        system_info.addProperty("ram", deviceInfo.getTotalRam());
        system_info.addProperty("dashboard_version", appInfo.getDashboardVersion());
        system_info.addProperty("dashboard_date", appInfo.getDashboardDate());
        system_info.addProperty("dashboard_source", appInfo.getDashboardSource());
        addToLog("system_info", system_info);
        // A snapshot of battery and storage taken when the session starts.
        addToLog("stats_start", buildDeviceStats());
    }

    private void addIntToLog(String key, int value) {
        logObject.addProperty(key, value);
    }

    private void addStringToLog(String key, String value) {
        logObject.addProperty(key, value);
    }

    @Override
    public void recordKeyPress(int code) {
        JsonObject keyObject = new JsonObject();
        // A key event holds the elapsed time, type "k" and the key code under "i".
        keyObject.addProperty(timeKey, currentTime());
        keyObject.addProperty(eventTypeKey, keyEventType);
        keyObject.addProperty(indexKey, code);
        addEvent(keyObject);
    }

    @Override
    public void resume() {
        // Adds the length of the pause that just ended, for example pause at 5000 and resume at
        // 7000 adds 2000. Because this runs before currentTime() below, the event time already
        // leaves out this pause. The event carries the running total, not the single pause, and
        // resume() must follow pause() so that pauseStart holds the pause start.
        pausedTotal += deviceInfo.getCurrentTime() - pauseStart;
        pauseStart = 0;
        JsonObject json = new JsonObject();
        json.addProperty(timeKey, currentTime());
        json.addProperty(eventTypeKey, pauseEventType);
        json.addProperty(totalKey, pausedTotal);
        addEvent(json);
    }

    @Override
    public void save() {
        // Events go in first and the end timestamp second, then the whole log is written at once.
        addEventsToLog();
        addEndTime();
        fileWriter.writeJsonToZip(outputDirectory, captureId + ".log", logObject);
    }

    @Override
    public void recordRotation(int orientation, int panelNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("t", currentTime()); // elapsed time
        json.addProperty("e", rotationEventType); // event type
        json.addProperty("i", orientation);
        // Orientation goes under "i" and the panel number under "v".
        json.addProperty("v", panelNumber);
        addEvent(json);
    }

    @Override
    public void startQuestions() {
        // Captured once. recordQuestion and recordAnswer stamp every event with this same time,
        // not the current time, and question 0 is logged at once.
        questionStartTime = currentTime();
        recordQuestion(0);
    }

    @Override
    public void pause() {
        // Only notes the start time; the pause event itself is written by resume().
        pauseStart = deviceInfo.getCurrentTime();
    }

    @Override
    public void recordQuestion(int index) {
        JsonObject json = new JsonObject();
        json.addProperty("t", questionStartTime); // elapsed time
        json.addProperty("e", questionEventType); // event type
        json.addProperty("i", index);
        addEvent(json);
    }

    @Override
    public void recordAnswer(int index, String answer) {
        JsonObject json = new JsonObject();
        json.addProperty("t", questionStartTime); // elapsed time
        json.addProperty("e", answerEventType); // event type
        json.addProperty("i", index);
        // The answer text goes under "d", after the question index under "i".
        json.addProperty("d", answer);
        addEvent(json);
    }


    @Override
    public void start(String captureId, String outputDirectory) {
        this.captureId = captureId;
        this.outputDirectory = outputDirectory;
        // Starts a fresh log and event set. The header below needs captureId already assigned.
        logObject = new JsonObject();
        eventIndex = 0;
        eventsObject = new JsonObject();
        // Set before writeHeader() so the clock baseline and pausedTotal are in place before any
        // event.
        startTime = deviceInfo.getCurrentTime();
        pausedTotal = 0;
        writeHeader();
    }

    @Override
    public void recordProblem(int index, String description) {
        JsonObject json = new JsonObject();
        // Timed with currentTime(), unlike questions and answers. The index goes under "i" and the
        // description under "d".
        json.addProperty("t", currentTime());
        json.addProperty("e", "r");
        json.addProperty("i", index);
        json.addProperty("d", description);
        addEvent(json);
    }



}
