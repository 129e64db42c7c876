/*
 * Declares the lifecycle calls a recorder exposes, from starting and pausing through to release,
 * plus a string tag, on top of the ErrorDialog contract.
 */
package app.recorder2;

import app.ui.base.ErrorDialog;

public interface RecorderControl extends ErrorDialog {

  void start();

  void flush();

  void cancel();

  void pause();

  void resume();

  void stop();

  void reset();

  void release();

  void close();

  void setTag(String tag);
}
