/*
 * Builds a diagnostic report and sends it as three bulk messages through SumoLogicEventLogger.
 * sendLog and sendLogMessage both call sendLogcatAndFiles. That method builds a header with the
 * user, time, app version and device details, then appends a logcat dump. It then reads and
 * deletes two log files in the app's files directory. Each part is sent separately, numbered 1/3
 * to 3/3 with its own EOF marker, all under one user-and-time key.
 */
package com.drarano.recorder.common.analytics;

import android.content.Context;
import android.os.Build;

import app.appstart.ApplicationInformation;

import com.drarano.recorder.data.ProfileStore;
import com.drarano.recorder.data.models.api.UTDate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.drarano.recorder.logging.Logger;

public class LogReporter {

  private Context context;
  private ProfileStore profileStore;

  private SumoLogicEventLogger eventLogger;

  public LogReporter(Context context, SumoLogicEventLogger eventLogger, ProfileStore profileStore) {
    this.context = context;
    this.profileStore = profileStore;
    this.eventLogger = eventLogger;
  }

  /**
   * Re-adds "\n" after each line readLine returns, so CRLF endings become LF and any non-empty
   * result ends with a newline. Closing the reader also closes the given stream.
   */
  private String readStream(final InputStream in) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

    final StringBuilder out = new StringBuilder();

    String cur = null;
    while ((cur = reader.readLine()) != null) {
      out.append(cur);
      out.append("\n");
    }
    reader.close();

    return out.toString();
  }

  private String readLogFile(String path) {
    File file = null;
    FileInputStream fis = null;
    // content stays empty when opening or reading fails, and the failure is only logged.
    String content = "";
    try {
      file = new File(path);
      fis = new FileInputStream(file);
      content = readStream(fis);
    } catch (Exception e) {
      Logger.error(e, "File read failed");
    }
    // The file is deleted after reading so the next report does not resend it. A close or delete
    // failure is only logged.
    try {
      fis.close();
      if (!file.delete()) {
        Logger.warn("log file not deleted");
      }
      else {
        Logger.debug("log file deleted");
      }
    } catch (Exception e) {
      Logger.error(e, "Failed to close file input stream");
    }

    // The marker line is prepended even when nothing was read.
    return "{{{{{{{{{{{{{{{{\n" + content;
  }

  private void sendLogcatAndFiles(Context context, String subject, final String errorName,
      final boolean senderIsOutsideCrashHandler) {
    StringBuilder logCollector = new StringBuilder();

    // One UTDate instance is used for both the header and subUser, so both carry the same
    // timestamp.
    UTDate date = new UTDate();
    String username = "Name_not_yet_retrieved_for_logs";
    // Falls back to the placeholder name while no profile is stored.
    if (profileStore.getProfile() != null) {
      username = profileStore.getProfile().getUsername();
    }

    // With subject "Crash" and errorName "NPE", the first line is "Crash: NPE". With a null or
    // empty errorName, it is "Crash" followed by a blank line.
    if (errorName != null && !errorName.isEmpty()) {
      logCollector.append(subject + ": " + errorName + "\n");
    } else {
      logCollector.append(subject + "\n");
      logCollector.append("\n");
    }

    logCollector.append("Logging Info from " + username + " on " + date.toSortableDateTime()
        + "\n");

    logCollector.append(
        "Dashboard Version: " + ApplicationInformation.versionName()
            + ", " + ApplicationInformation.getVersionCode() + "\n");

    logCollector.append("Device: " + Build.DEVICE + "\n");
    logCollector.append("Manufacturer: " + Build.MANUFACTURER + "\n");
    logCollector.append("Brand: " + Build.BRAND + "\n");
    logCollector.append("Model: " + Build.MODEL + "\n");
    logCollector.append("Version: " + Build.VERSION.RELEASE + "\n");
    logCollector.append("SDK: " + Build.VERSION.SDK_INT + "\n");

    logCollector.append("\n\n");
    logCollector.append(captureLogcat());

    // StringBuilder.length counts UTF-16 characters, so the logged figure is a character count.
    Logger.info("Sending logcat that is " + logCollector.length() + " bytes.");

    if (logCollector.length() == 0) {
      logCollector.append("User tried to send log but it was empty.");
    }

    try {
      String subUser = username + "_" + date.toSortableDateTime();

      String filePath1 = context.getFilesDir() + "/ut_log_1.txt";
      String filePath2 = context.getFilesDir() + "/ut_log_2.txt";

      // Both files are read, and so deleted, before the first message is sent.
      String fileOneContents = readLogFile(filePath1);
      String fileTwoContents = readLogFile(filePath2);

      // Parts go out in order 1, 2, 3. An exception in any send skips the remaining parts and is
      // only logged as a warning.
      eventLogger.sendBulkTypeMessage(subUser, "1/3 SystemLogcat: \n" + logCollector.toString() + "\nEOF1", subject, errorName);
      eventLogger.sendBulkTypeMessage(subUser, "2/3 Log file 1:\n" + fileOneContents + "\nEOF2", subject, errorName);
      eventLogger.sendBulkTypeMessage(subUser, "3/3 Log file 2:\n" + fileTwoContents + "\nEOF3", subject, errorName);

    } catch (Exception e) {
      Logger.warn("Unexpected exception sending bulk info to loggly.");
    }
  }

  /**
   * Reads the device logcat.
   *
   * @return The string builder that has the logcat data in it.
   */
  private StringBuilder captureLogcat() {
    StringBuilder builder = new StringBuilder();
    java.lang.Process process = null;

    try {
      // Grab the report.
      process =
          Runtime.getRuntime().exec("logcat -d -v threadtime");

      BufferedReader bufferedReader =
          new BufferedReader(new InputStreamReader(process.getInputStream()));

      String line;
      while ((line = bufferedReader.readLine()) != null) {
        builder.append(line).append("\n");
      }
      bufferedReader.close();
    } catch (IOException e) {
      Logger.exception(e);
    } finally {
      // destroy runs in finally, so the logcat process is ended even when reading fails.
      if (process != null) {
        process.destroy();
      }
    }

    return builder;
  }

  public void sendLogMessage(String subject, String errorName) {
    sendLogcatAndFiles(context, subject, errorName, false);
  }

  public void sendLog(String subject) {
    // Passes a null errorName, so the header carries only the subject.
    sendLogcatAndFiles(context, subject, null, false);
  }
}
