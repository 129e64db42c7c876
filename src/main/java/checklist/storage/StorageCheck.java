/*
 * Runs an onboarding step that checks free storage against a configured minimum and, while space
 * is short, shows an error screen with retry and dismiss buttons. setHost, loadConfig and
 * attachView must run before start, and the injected helpers must be set, because checkSpace and
 * the screen builders read them without null checks. A retry click swaps in a spinner, disables
 * both buttons and schedules checkSpace on the main looper one second later. That check either
 * makes the host visible and drops all view state, or logs again and redraws the error screen if
 * the step is active.
 */
package checklist.storage;

import app.template.ActionsCallback;
import app.template.TemplateStyleModel;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.checklist.OnboardingCheck;
import app.checklist.OnboardingHost;
import app.checklist.OnboardingStep;

import app.resources.ResourceManager;

import app.support.ScreenHelper;
import app.support.StorageHelper;

import com.zalviria.sdk.checklist.storage.CheckStorageErrorView;
import com.zalviria.sdk.customviews.SpinnerView;
import com.zalviria.sdk.template.TemplateView;

import dagger.Lazy;

import logging.Logger;

import org.json.JSONObject;

public class StorageCheck implements OnboardingStep {

  private TemplateView templateView;
  private OnboardingHost host;
  private ErrorContent checkConfig;

  private SpinnerView spinnerView;
  private CheckStorageErrorView errorView;

  private Handler handler = null;
  private Runnable spinnerRunnable = null;

  /**
   * The action button starts the spinner-and-recheck cycle; the secondary button sets the host
   * invisible without rechecking.
   */
  private ActionsCallback callbacks =
      new ActionsCallback() {
        @Override
        public void onSecondaryButtonClicked() {
          getHost(StorageCheck.this).setVisible(false);
        }

        @Override
        public void onActionButtonClicked() {
          showSpinnerAction(StorageCheck.this);
        }
      };

  /**
   * Filled by StorageCheckMembersInjector; the logger is lazy, so it is only obtained on the first
   * warning.
   */
  StorageHelper storageRepository;
  Lazy<Logger> analyticsLogger;
  ScreenHelper screenHelper;
  ResourceManager resourceManager;

  @Override
  public void setHost(OnboardingHost host) {
    this.host = host;
  }

  @Override
  public String getName() {
    return OnboardingCheck.STORAGE.getCheckName();
  }

  @Override
  public void loadConfig(JSONObject config) {
    this.checkConfig = new ErrorContent(config);
  }

  @Override
  public void attachView(TemplateView view) {
    templateView = view;
  }

  /**
   * Despite its name, this renders the error screen: error content, both buttons enabled with
   * config text, and the callbacks installed. checkSpace calls it whenever space is short and the
   * step is active.
   */
  @Override
  public void hide() {
    templateView.setNavigationTitle(checkConfig.getTitle());
    templateView.setViewContent(createErrorView(), true);

    templateView.setSingleButtonMode(false, true);
    templateView.setActionButtonText(checkConfig.getActionText());
    templateView.setSecondaryButtonText(checkConfig.getSecondaryText());
    templateView.setShowButtonContainer(true, true);
    templateView.setActionButtonEnabled(true);
    templateView.setSecondaryButtonEnabled(true);

    templateView.setActionsCallback(callbacks);
  }

  @Override
  public void start() {
    checkSpace();
  }

  /**
   * These static bridges let the anonymous callback and runnable reach private members of the
   * given instance.
   */
  static void checkSpaceAction(StorageCheck self) {
    self.checkSpace();
  }

  static void showSpinnerAction(StorageCheck self) {
    self.showSpinner();
  }

  static OnboardingHost getHost(StorageCheck self) {
    return self.host;
  }

  /**
   * Example: with getRequiredSpace() of 500 and too little space, the warning ends "A minimum of
   * 500 is needed". With enough space, view state is dropped so a later retry starts fresh.
   */
  private void checkSpace() {
    if (storageRepository.hasEnoughSpace(checkConfig.getRequiredSpace())) {
      host.setVisible(true);
      clearViews();
    } else {
      analyticsLogger
          .get()
          .warn(
              getName(),
              "L12E009",
              "User does not have enough space. A minimum of "
                  + Integer.toString(checkConfig.getRequiredSpace())
                  + " is needed");

      // if the check step is currently visible, we need to update the view
      if (host.isActive() && templateView != null) {
        hide();
      }
    }
  }

  /**
   * Nulling the handler and runnable means the next showSpinner builds new ones.
   */
  private void clearViews() {
    spinnerView = null;
    errorView = null;
    handler = null;
    spinnerRunnable = null;
  }

  /**
   * Both buttons are disabled while the spinner shows; only hide() re-enables them when it redraws
   * the error screen.
   */
  private void showSpinner() {
    spinnerView = new SpinnerView(host.getContext());
    templateView.setNavigationTitle(checkConfig.getTitle());
    templateView.setViewContent(spinnerView, true);
    templateView.setSingleButtonMode(false, true);
    templateView.setActionButtonText(checkConfig.getActionText());
    templateView.setSecondaryButtonText(checkConfig.getSecondaryText());
    templateView.setShowButtonContainer(true, true);
    templateView.setActionButtonEnabled(false);
    templateView.setSecondaryButtonEnabled(false);

    startSpinnerTimer();
  }

  /**
   * The handler and runnable are created on first use and reused until clearViews; each call posts
   * one more run of checkSpace, 1000 ms later on the main thread.
   */
  private void startSpinnerTimer() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }

    if (spinnerRunnable == null) {
      spinnerRunnable =
          new Runnable() {
            public void run() {
              checkSpaceAction(StorageCheck.this);
            }
          };
    }

    handler.postDelayed(spinnerRunnable, 1000L);
  }

  /**
   * Builds a new error view on each call and keeps it in errorView; host must already be set for
   * its context.
   */
  public View createErrorView() {
    errorView =
        new CheckStorageErrorView(
            host.getContext(),
            checkConfig,
            new TemplateStyleModel(resourceManager.getSurveyConfig()),
            screenHelper);
    return errorView;
  }

  /**
   * Does nothing; view state is cleared only by clearViews after a passing check.
   */
  @Override
  public void reset() {}
}
