/*
 * Declares a session contract that also inherits ErrorDialog's members: an id, start and stop2
 * calls, a replaceable event list, a config setter and a nested listener for error strings.
 */
package app.session;

import java.util.List;

import app.characteristics.CharacteristicsValuesModel;
import app.ui.base.ErrorDialog;

public interface SessionController extends ErrorDialog {
  String getSessionId();

  void start();

  void stop2();

  interface SessionListener {
    void onError(String error);
  }

  List<CharacteristicsValuesModel> getEvents();

  void setEvents(List<CharacteristicsValuesModel> events);

  void setConfig(CharacteristicsValuesModel config);
}
