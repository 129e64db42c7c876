package app.components;

import app.deleteaccount.DeleteAccountController;
import app.invitation.InvitationController;
import app.microphone.MicrophoneController;
import app.presenter.PxBasePresenter;
import app.recorder2.FollowUpController;
import app.recorder.prompt.PromptFragment;
import app.recording2.RequirementsController;
import characteristics.CharacteristicFormFragment;
import com.bluelinelabs.conductor.Controller;
import demographics.DemographicsController;
import permission.OverlayPermissionFragment;
import recorder.camera.CameraFragment;
import recorder.demographics.ui.CharacteristicsHomeFragment;
import recorder.demographics.ui.PanelCharacteristicsFragment;
import recorder.startup.StartupController;
import screener.ScreenerFragment;
import terms.TermsAgreementFragment;

/**
 * Component of a Conductor controller, built from its activity's component.
 */
public interface ControllerComponent {
  void inject(PxBasePresenter controller);

  void inject(CharacteristicsHomeFragment controller);

  void inject(PromptFragment controller);

  void inject(recorder.session.ui2.SessionController controller);

  void inject(ScreenerFragment controller);

  void inject(app.recorder.PermissionFragment controller);

  void inject(PanelCharacteristicsFragment controller);

  void inject(injection.PxController controller);

  void inject(MicrophoneController controller);

  void inject(InvitationController controller);

  void inject(recorder.session.ui.SessionController controller);

  void inject(OverlayPermissionFragment controller);

  void inject(CameraFragment controller);

  void inject(app.permission.PermissionFragment controller);

  void inject(StartupController controller);

  void inject(TermsAgreementFragment controller);

  void inject(RequirementsController controller);

  void inject(FollowUpController controller);

  void inject(DemographicsController controller);

  void inject(CharacteristicFormFragment controller);

  void inject(DeleteAccountController controller);

  interface Factory {
    ControllerComponent create(Controller controller);
  }
}
