/*
 * Holds one remote log record. The constructor sets placeholder defaults and reads the device
 * fields. fill() then takes a snapshot of the current study, task, session, app and connectivity
 * state from the injected collaborators, together with the caller's level, code and message.
 * toJson() turns the record into a JSONObject for sending. The collaborator fields are
 * package-private so LogEntryInjector can set them, and fill() needs them set first. levelName()
 * turns the numeric level into the status text that is written next to the number.
 */
package logging;

import app.support.AppInfo;
import app.support.ConnectivityUtils;
import app.support.StudyUtils;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.evvotor.EvvoTorManager;
import intercept.StudyModel;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single remote log entry.
 */
public class LogEntry {
    // Injected by LogEntryInjector
    SurveySessionManager surveySessionManager;
    /**
     * fill() reads the task id from taskSession and the client,
     * participant and study ids from studyUtils.
     */
    TaskSession taskSession;
    /**
     * fill() reads its current state id and stores it as evvoTorCode.
     */
    EvvoTorManager evvoTorManager;
    StudyUtils studyUtils;
    /**
     * fill() reads the app name, version name and package name from it.
     */
    AppInfo appInfo;
    /**
     * fill() reads the connection type text from it.
     */
    ConnectivityUtils connectivityUtils;
    StudyModel studyModel;

    /**
     * Starts empty; fill() replaces it with the caller's code.
     */
    private String errorCode;

    /**
     * Current datetime (in GMT) as a string "dd/MM/yyyy HH:mm:ss.SSS".
     */
    private String logDate;
    /**
     * The client identifier.
     */
    private Integer client;
    /**
     * The study identifier.
     */
    private Integer study;
    /**
     * The current task identifier.
     */
    private Integer task;
    /**
     * The code of the current question.
     */
    private Integer evvoTorCode;
    /**
     * The panelist identifier.
     */
    private Integer participant;
    /**
     * The study type identifier.
     */
    private Integer studyType;
    /**
     * The app name.
     */
    private String clientName;
    /**
     * The app version.
     */
    private String version;
    /**
     * The Android version.
     */
    private final String agent;
    /**
     * The log level value.
     */
    private Integer logLevel;
    /**
     * The exception and message
     */
    private String message;
    /**
     * The session number.
     */
    private String sessionNumber;
    /**
     * SDK version
     */
    private final String sdkVersion = "22.3.25.0";

    /**
     * Both are read once from android.os.Build when the entry is constructed and never change.
     */
    private final String deviceName;
    private final String deviceManufacturer;
    /**
     * Holds the connection type text set by fill() and is empty until then.
     */
    private String connection;
    /**
     * Set to "pro" in the constructor and not reassigned by fill(); toJson() also writes it into
     * the tag value "env:pro".
     */
    private String env;
    private String service;
    /**
     * Whether the study is codeless.
     */
    private boolean codelessStudy;


    /**
     * Constructor of LogEntry instance.
     */
    public LogEntry() {
        // Because of these defaults, an entry serialised before fill() still yields every key,
        // filled with zeros and empty strings.
        this.errorCode = "";
        this.logDate = "";
        this.client = 0;
        this.study = 0;
        this.task = 0;
        this.evvoTorCode = 0;
        this.participant = 0;
        this.studyType = 0;
        this.clientName = "";
        this.version = "";
        // For example, on API level 30 this becomes "Android 30".
        this.agent = "Android " + Build.VERSION.SDK_INT;
        this.logLevel = 0;
        this.message = "";
        this.sessionNumber = "";
        this.deviceName = Build.MODEL;
        this.deviceManufacturer = Build.MANUFACTURER;
        this.connection = "";
        this.env = "pro";
        this.service = "";
        this.codelessStudy = false;
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared. The zone is
     * forced to GMT so the text does not depend on the device zone: 14:05 local time in UTC+2
     * prints as 12:05.
     */
    private String formatTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        return sdf.format(new Date());
    }

    /**
     * Compares the boxed logLevel with each enum value by unboxing it. Only 30, 50 and 40 have
     * names here, so VERBOSE (20), DEVELOPER (1), SILENT (1000) and any other number, such as 0
     * before fill(), all fall back to "info".
     */
    private String levelName() {
        if (this.logLevel == LogLevel.INFO.getNumVal()) {
            return "info";
        } else if (this.logLevel == LogLevel.ERROR.getNumVal()) {
            return "error";
        } else if (this.logLevel == LogLevel.WARNING.getNumVal()) {
            return "warning";
        }
        return "info";
    }

    /**
     * Overwrites every mutable field from the arguments and the injected collaborators, so it must
     * run after LogEntryInjector has set them. A null collaborator, task info, state or session
     * type throws NullPointerException here. The uuid argument becomes sessionNumber.
     */
    public void fill(String uuid, int logLevelVal, String errorCode, String message) {
        this.errorCode = errorCode;
        // The timestamp is taken when fill() runs, not when the entry is constructed.
        this.logDate = formatTimestamp();

        this.client = studyUtils.parseCValue();
        this.participant = studyUtils.parseTrailingValue();
        this.study = studyUtils.parseSValue();
        this.task = taskSession.getTaskInfo().getId();

        this.clientName = appInfo.getAppName();
        this.version = appInfo.getVersionName();
        this.logLevel = logLevelVal;
        this.message = message;
        this.sessionNumber = uuid;

        this.evvoTorCode = evvoTorManager.getState().getId();
        this.studyType = surveySessionManager.getSessionType().getIdentifier();

        this.connection = connectivityUtils.getConnectionType();
        // codelessStudy is true when the survey session manager reports question data.
        this.codelessStudy = surveySessionManager.hasQuestionData();

        this.service = appInfo.getPackageName();
    }

    /**
     * Builds a fresh JSONObject on each call from the current field values. If a JSONException
     * occurs, it is printed and the keys added up to that point are returned.
     */
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("errorCode", this.errorCode);
            jo.put("logDate", this.logDate);
            jo.put("client", this.client);
            jo.put("study", this.study);
            jo.put("task", this.task);
            jo.put("evvoTorCode", this.evvoTorCode);
            jo.put("participant", this.participant);
            jo.put("studyType", this.studyType);
            jo.put("clientName", this.clientName);
            jo.put("version", this.version);
            jo.put("agent", this.agent);
            jo.put("logLevel", this.logLevel);
            jo.put("message", this.message);
            jo.put("sessionNumber", this.sessionNumber);
            jo.put("zalviRiaSdkVersion", this.sdkVersion);
            jo.put("deviceName", this.deviceName);
            jo.put("deviceMan", this.deviceManufacturer);
            jo.put("connection", this.connection);
            jo.put("env", this.env);
            jo.put("isCodelessStudy", this.codelessStudy);

            // These extra keys reuse existing fields: hostname repeats clientName, status is the
            // text form of logLevel, and ddtags carries env as "env:" plus its value.
            jo.put("ddsource", "android");
            jo.put("hostname", this.clientName);
            jo.put("service", this.service);
            jo.put("status", levelName());
            jo.put("ddtags", "env:" + this.env);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

}
