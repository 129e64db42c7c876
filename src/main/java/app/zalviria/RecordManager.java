/*
 * Drives a VideoRecorder for the app. startRecording turns a JSON config into recorder settings
 * (scale, frame rate, user code, output folder) and starts capture on a background task, and
 * stopRecording ends it. A single recording flag is set by startRecording and cleared by
 * stopRecording or resetRecording. That flag gates touch and event forwarding and prevents a
 * second start. RecordManagerInjector fills the fields, and most methods dereference them, so
 * injection must happen before any call.
 */
package app.zalviria;

import app.seldanex.CoordinatorFactory;
import app.recording.SessionPolicy;
import app.recording.VideoRecorder;
import zalviria.ZalviRiaUrls;
import app.support.ScreenHelper;
import app.tracking.GestureType;
import logging.Logger;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.json.JSONObject;

public class RecordManager {

  ScreenHelper screenHelper;
  VideoRecorder recorder;
  CoordinatorFactory coordinatorFactory;
  Logger logger;

  Context context;

  private boolean recording;

  /**
   * Frame rates chosen by frameRateFor: 30 or 60 for phones, 20 or 40 for tablets.
   */
  private final int fpsStandard = 30;
  private final int fpsHigh = 60;
  private final int fpsReduced = 20;
  private final int fpsMedium = 40;

  ZalviRiaUrls settings;

  // Frame rate from the quality setting ("ql", derived from "gzip" when missing) and the device type
  private int frameRateFor(JSONObject config) {
    int quality = config.optInt("ql",0);
    int compression = config.optInt("gzip",0);

    // Example: a missing ql with gzip 1 gives quality 2, which yields 40 on a tablet and 60 on a
    // phone. Any quality other than 1, such as 3, takes the same higher path.
    if (quality == 0) {
      if (compression != 0) {
        quality = 2;
      } else {
        quality = 1;
      }
    }

    boolean isTablet = screenHelper.isTablet();
    if (quality == 1) {
      if (isTablet) return fpsReduced;
      return fpsStandard;
    }

    if (isTablet) return fpsMedium;
    return fpsHigh;
  }

  // Scale that keeps the longest screen side within maxWidth
  private Float scaleFor(int maxWidth) {
    DisplayMetrics info = context.getResources().getDisplayMetrics();
    int greatestDimension = Math.max(info.widthPixels, info.heightPixels);
    // The device density is the starting scale; the cap below can only lower it, never raise it.
    float deviceScale = recorder.computeDensity(context);
    Float scale = deviceScale;

    // Example: longest side 2400 and density 0.5 give width 1200 > 1024, so scale is 1024/2400 ≈
    // 0.427.
    int width = Math.round(greatestDimension * scale);

    if (width > maxWidth) {
      scale = (float) maxWidth / greatestDimension;
    }

    return scale;
  }

  private boolean isStorageMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * Uses app-specific external storage and creates it if needed. When that storage is unavailable,
   * it falls back to internal files without a directory check. A failed mkdirs is only logged, and
   * the folder is still handed to the recorder.
   */
  private void createTempFolder(Context context) {
    File tempFolder = context.getExternalFilesDir(null);
    if (tempFolder == null) {
      tempFolder = context.getFilesDir();
      recorder.setOutputFile(tempFolder);
    } else {
      boolean success = tempFolder.isDirectory() || tempFolder.mkdirs();
      if (!success) {
        this.logger.warn("UZRecordManager", "L03E010", "Error creating the temp folder");
      }
      recorder.setOutputFile(tempFolder);
    }
  }

  /**
   * The block flag goes to recorder.setFocused unchanged; both states are logged at info level.
   */
  public void setBlockRecord(boolean isBlocked) {
    if (isBlocked) {
      logger.info("UZRecordManager", "L03E004", "Block record: ON");
    } else {
      logger.info("UZRecordManager", "L03E005", "Block record: OFF");
    }

    recorder.setFocused(isBlocked);
  }

  /**
   * Does nothing unless a recording is active.
   */
  public void uploadRecording() {
    if (recording) {
      recorder.updateFocusListener();
    }
  }

  /**
   * Hands a non-null view to recorder.removeViewToRecord; null is ignored.
   */
  public void attachView(View v) {
    if (v != null) {
      recorder.removeViewToRecord(v);
    }
  }

  public boolean isRecording() {
    return recording;
  }

  /**
   * Clears the flag without calling the recorder, so capture is not stopped and a later
   * startRecording can proceed past its guard.
   */
  public void resetRecording() {
    recording = false;
  }

  public void logEvent(GestureType event) {
    if (isRecording()) {
      recorder.setLastEvent(event);
    }
  }

  public void recordTouch(MotionEvent e) {
    if (isRecording()) {
      // Touches are forwarded with the coordinator's current context, and only while recording.
      recorder.recordTouch(coordinatorFactory.selectCoordinator().getCurrentContext(), e);
    }
  }

  public void setRecordingListener(SessionPolicy check) {
    recorder.setPolicy(check);
  }

  public void setView(View contentView) {
    recorder.addViewToRecord(contentView);
  }

  public void setScreenshotEnabled(boolean flag) {
    recorder.setRecordAll(flag);
  }

  /**
   * Preconditions are checked in order. setActive and setStudyName run before the
   * already-recording guard, so they update the recorder even when the call then returns. An
   * absent "sr-id" gives an empty study name.
   */
  public void startRecording(JSONObject config, Boolean shouldCheckId) {
    if (config == null) {
      return;
    }

    this.recorder.setActive(shouldCheckId);

    String studyName = config.optString("sr-id");
    this.recorder.setStudyName(studyName);


    if (recording) {
      return;
    }

    // Nothing to record without a current context
    if (coordinatorFactory.selectCoordinator().getCurrentContext() == null) {
      return;
    }

    // Without mounted external storage the recorder is disabled and tracking is turned off, and
    // the flag stays false.
    if (!isStorageMounted()) {
      recorder.setEnabled(false);
      recorder.setTracking(false);
      return;
    }

    // maxWidth defaults to 1024 and caps the scaled longest screen side through scaleFor.
    int maxWidth = config.optInt("maxWidth", 1024);

    String apiUrl = settings.getUpdateStatusUrl();

    recorder.setCurrentUrl(apiUrl);
    recorder.setEnabled(true);
    recorder.setTracking(true);
    // Settings are applied before the background start, so the recorder holds them when capture
    // begins.
    recorder.setDensity(scaleFor(maxWidth));
    recorder.updateFocusListener();
    recorder.setContext(this.context);
    recorder.applyConfig(config);
    recorder.setSize(frameRateFor(config));

    // Any non-empty config sets the user code, using an empty string when "uc" is absent.
    if (config.length() > 0) {
      String userCode = config.optString("uc", "");
      recorder.setUserCode(userCode);
    }

    try {
      createTempFolder(coordinatorFactory.selectCoordinator().getCurrentContext());
      // recorder.startRecording runs on an AsyncTask, and this method does not wait for it. The
      // flag is set true right after scheduling, including when a NullPointerException was caught
      // here.
      new AsyncTask<Void, Integer, Void>() {
        @Override protected Void doInBackground(Void... params) {
          recorder.startRecording();
          return null;
        }
      }.execute();
    } catch (NullPointerException ex) {
      ex.printStackTrace();
    }
    recording = true;
  }

  /**
   * The flag is cleared before the recorder call, so repeated calls after the first return
   * immediately.
   */
  public void stopRecording() {
    if (!isRecording()) {
      return;
    }

    recording = false;
    recorder.stopRecording();
  }
}
