/*
 * Everything a study session can ask its screen to do: switch screens, show dialogs, spinners,
 * toasts and warnings, report recording status and progress, start intents and finish the
 * activity. ExecuteStudyView calls showView, hideView and showReportProblem on it. attachPresenter
 * supplies the SessionController in the other direction.
 */
package com.drarano.recorder.execute_study;

import android.content.Intent;
import android.widget.RelativeLayout;

import app.appstart.DialogUtils;
import app.bridge.CyveVia;
import com.drarano.recorder.data.models.api.UTUpload;
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel;

public interface ExecuteStudyViewContract {

    void showView(RelativeLayout view);

    void hideView(RelativeLayout view);

    void showErrorDialog(CyveVia cyveVia);

    void showProgressSpinner();

    void hideProgressSpinner();

    void hideLoading();

    void onNextScreen();

    void showTutorial();

    void showWifiWarning();

    void showDiskSpaceWarning();

    void showRecorderScreen();

    void finishActivity();

    void startIntent(Intent intent);

    /**
     * The status is given as a layout id; the flag says whether pausing is offered alongside it.
     */
    void setRecordingStatus(int layoutStatusId, boolean enablePausing);

    void attachPresenter(SessionController listener);

    void finishStudy();

    void showWaitingForWifi();

    void showUiState(StudyState studyState);

    void showMessage(String message);

    void showDone();

    void onUploadComplete(UTUpload upload);

    void stopRecording();

    /**
     * Receives the RecorderState values: recording, paused, not recording or destroyed.
     */
    void setRecorderState(RecorderState newState);

    void setProgress(int progress);

    void hideTutorial();

    /**
     * Takes a title and a message, then the positive button's text and callback, then the negative
     * button's text and callback, in that order.
     */
    void showConfirmDialog(String title, String message, String positiveText, Runnable positiveRunnable, String negativeText, Runnable negativeRunnable);

    void showToast(String message);

    void showReportProblem(RAPViewModel viewModel);

    /**
     * The callback receives whatever input the study-details dialog collects.
     */
    void showStudyDetails(DialogUtils.InputCallback inputCallback);
}
