package logging;

import android.util.Log;

import app.queue.BufferedQueue;
import app.queue.OperationQueueManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import javax.inject.Provider;

/**
 * The main logger class for remote and local logging.
 * <p>
 * See also {@link LogEntry}, {@link LogRequest}, {@link BufferedQueue} main classes
 * for the asynchronous sending of logs to REMOTE logger
 */
public class Logger implements BufferedQueue.FlushListener {
    // Injected using {@link LoggerInjector}
    BufferedQueue sink;
    OperationQueueManager queue;
    Provider entryProvider;
    Provider payloadProvider;

    /**
     * Per-code count of remote entries since the last flushSkipped(). Past 5, entries for that
     * code are dropped.
     */
    private Map skipCounts;

    // A client-side random integer to identify a session.
    private int randomId;

    // The listener of the Log entries if the
    // application is interested to view the logs on the screen
    private LogListener listener;

    /**
     * The log level for the Android console logs. Only logs with a
     * level equal or higher than this will be written to the console (android.util.Log).
     */
    private LogLevel consoleLevel;

    /**
     * The log level for the remote logs. Only logs with a
     * level equal or higher than this will be written to the remote logs.
     */
    private LogLevel remoteLevel;


    /**
     * Create the Logger object.
     *
     * @param listener receives the tag and message of every log call, may be null
     */
    public Logger(LogListener listener) {
        this.skipCounts = new HashMap();
        // Seeded from the current time. Sent as sessionNumber in every remote entry from this
        // Logger.
        this.randomId = new Random(System.currentTimeMillis()).nextInt();
        // Defaults: console output is off, and remote logging covers INFO, WARNING and ERROR.
        this.consoleLevel = LogLevel.SILENT;
        this.remoteLevel = LogLevel.INFO;
        this.listener = listener;
    }

    /**
     * Returns false only for the four listed codes, which are never rate-limited. A null code is
     * counted like any other, and HashMap accepts it as a key.
     */
    private boolean shouldCount(String code) {
        // Log codes that are never rate-limited
        String[] and = new String[]{
                "L00E024", "L01E003", "L01E008", "L01E010"
        };
        return !Arrays.asList(and).contains(code);
    }

    /**
     * Log an execution error.
     *
     * @param tag       The class name
     * @param errorCode The error code
     * @param msg       The error message
     */
    public void error(String tag, String errorCode, String msg) {
        // A null tag becomes "SdkLog" for every output. An empty tag is replaced only for the
        // console, so the remote prefix and the listener still get "".
        tag = tag == null ? "SdkLog" : tag;
        // Log locally (to Android logger)
        if (consoleLevel.getNumVal() <= LogLevel.ERROR.getNumVal()
                && consoleLevel != LogLevel.SILENT)
            Log.e(tag.equalsIgnoreCase("") ? "SdkLog" : tag, formatMessage(errorCode, msg));

        // Log remotely
        if (remoteLevel.getNumVal() <= LogLevel.ERROR.getNumVal()) {
            // Remote entries still pass the per-code limit in recordRemote.
            recordRemote(LogLevel.ERROR, tag, errorCode, msg);
        }

        // The listener is called whatever the console or remote level.
        if (listener != null)
            listener.onLog(tag, msg);
    }

    /**
     * Console only: debug messages are never recorded remotely and carry no code.
     */
    public void debug(String tag, String msg) {
        tag = tag == null ? "SdkLog" : tag;
        if (consoleLevel.getNumVal() <= LogLevel.DEVELOPER.getNumVal()
                && consoleLevel != LogLevel.SILENT)
            Log.d(tag.equalsIgnoreCase("") ? "SdkLog" : tag, msg);

        if (listener != null)
            listener.onLog(tag, msg);
    }

    public void warn(String tag, String warnCode, String msg) {
        tag = tag == null ? "SdkLog" : tag;
        if (consoleLevel.getNumVal() <= LogLevel.WARNING.getNumVal()
                && consoleLevel != LogLevel.SILENT)
            Log.w(tag.equalsIgnoreCase("") ? "SdkLog" : tag, formatMessage(warnCode, msg));

        // Log remotely
        if (remoteLevel.getNumVal() <= LogLevel.WARNING.getNumVal()) {
            recordRemote(LogLevel.WARNING, tag, warnCode, msg);
        }
        if (listener != null)
            listener.onLog(tag, msg);

    }

    /**
     * Recorded remotely only when remoteLevel's numVal is 20 or lower, which is never the case
     * with the fixed INFO remote level.
     */
    public void verbose(String tag, String verboseCode, String msg) {
        tag = tag == null ? "SdkLog" : tag;
        if (consoleLevel.getNumVal() <= LogLevel.VERBOSE.getNumVal()
                && consoleLevel != LogLevel.SILENT)
            Log.v(tag.equalsIgnoreCase("") ? "SdkLog" : tag, formatMessage(verboseCode, msg));

        // Log remotely
        if (remoteLevel.getNumVal() <= LogLevel.VERBOSE.getNumVal()) {
            recordRemote(LogLevel.VERBOSE, tag, verboseCode, msg);
        }
        if (listener != null)
            listener.onLog(tag, msg);
    }

    public void info(String tag, String infoCode, String msg) {
        tag = tag == null ? "SdkLog" : tag;
        if (consoleLevel.getNumVal() <= LogLevel.INFO.getNumVal()
                && consoleLevel != LogLevel.SILENT)
            Log.i(tag.equalsIgnoreCase("") ? "SdkLog" : tag, formatMessage(infoCode, msg));

        // Log remotely
        if (remoteLevel.getNumVal() <= LogLevel.INFO.getNumVal()) {
            recordRemote(LogLevel.INFO, tag, infoCode, msg);
        }
        if (listener != null)
            listener.onLog(tag, msg);
    }

    private String formatMessage(String code, String message) {
        // For example, code "L01E003" and message "x" give "L01E003 - x". A null code prints as
        // "null".
        return code + " - " + message;
    }

    /**
     * Fills a log entry and adds it to the BufferedQueue for remote sending.
     *
     * @param level     The log level
     * @param tag       The class name
     * @param errorCode The log code
     * @param message   The log message
     */
    private void recordRemote(LogLevel level, String tag, String errorCode, String message) {
        // get() is called once per remote log. A null result means nothing is sent and nothing is
        // counted.
        LogEntry qlLog = (LogEntry) entryProvider.get();


        if (qlLog == null)
            return;

        // The entry is filled before the limit check, so dropped entries still query every
        // collaborator. For example, tag "Main" and message "boom" give "Main: boom".
        qlLog.fill(String.valueOf(this.randomId), level.getNumVal(), errorCode, tag + ": "
                + message);

        // Limit the log entries for each log code
        if (shouldCount(errorCode)) {
            // Counts keep rising past 5, so flushSkipped() can report totals. The sixth and later
            // entries for a code are dropped until the next reset.
            Integer count = (Integer) skipCounts.get(errorCode);
            if (count == null)
                count = 0;
            count++;
            skipCounts.put(errorCode, count);

            // Rather than exporting everything, only export a certain amount of logs for any particular log code
            if (count > 5)
                return;
        }
        // The sink buffers entries and hands batches back through onFlush().
        sink.enqueue(qlLog.toJson());
    }

    @Override
    public void onFlush(JSONArray payload) {
        // One LogRequest is created for each flushed batch, then handed to the operation queue,
        // which sends it.
        LogRequest operation = (LogRequest) payloadProvider.get();
        operation.setPayload(payload);
        queue.enqueue(operation);
    }

    /**
     * Forces buffered entries out, which leads to onFlush(). Does nothing if no sink was injected.
     */
    public void shutdown() {
        if(sink != null){
            sink.flush();
        }
    }

    /**
     * Logs how many logs have been skipped for each log code and resets the counts.
     */
    public void flushSkipped() {
        // For example, counts {A: 7, B: 2} produce "Some logs were skipped: A (7 times)". The
        // substring strips the trailing comma.
        if (skipCounts.size() > 0) {
            String outputTxt = "";
            Iterator<String> i = skipCounts.keySet().iterator();
            while (i.hasNext()) {
                String key = i.next();
                Integer count = (Integer) skipCounts.get(key);
                // Codes counted 5 times or fewer are left out of the report.
                if (count > 5)
                    outputTxt += key + " (" + count.toString() + " times),";
            }
            // outputTxt stays empty when no code passed 5.
            if (outputTxt.length() > 1) // make sure there were some counts to print
                warn("SdkLog", "L09E009", "Some logs were skipped: " + outputTxt.substring(0, outputTxt.length() - 1));
            // warn() runs before this and may count L09E009 itself. Clearing afterwards erases
            // that count too.
            skipCounts.clear();
        }
    }

    /**
     * Sets the console threshold only; remoteLevel stays INFO.
     */
    public void setLogLevel(LogLevel level) {
        this.consoleLevel = level;
    }

    /**
     * Registers this logger with the BufferedQueue.
     */
    public void register() {
        // start buffering logs
        if (sink != null)
            sink.start(this);
    }


}
