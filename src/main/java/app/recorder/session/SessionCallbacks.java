/*
 * Callbacks for a recording session's screen, adding to ErrorDialog's members. They cover loading
 * and progress, four task-stage views, messages and errors, finishing, and navigation. Each
 * task-stage view takes the task, its position, its task number and a smart-target flag.
 */
package app.recorder.session;

import com.drarano.recorder.data.models.local.Task;

import app.ui.base.ErrorDialog;

public interface SessionCallbacks extends ErrorDialog {

  void showLoading();
  void hideLoading();
  void setProgress(int progress);
  void showTaskDetails(Task task, int position, int taskNumber, boolean isSmartTarget);
  void showTaskStart(Task task, int position, int taskNumber, boolean isSmartTarget);
  void showTaskEnd(Task task, int position, int taskNumber, boolean isSmartTarget);
  void showTaskUpdate(Task task, int position, int taskNumber, boolean isSmartTarget);
  void showError(String message);
  void showMessage(String message);
  void finishSession();
  void navigateBack();
  void navigateTo(String url);
}
