package app.graphql;

import com.drarano.recorder.cardsort.CardSortActivityInjector;
import com.drarano.recorder.create_account.CreateAccountInjector;
import com.drarano.recorder.execute_study.presession.PreSessionActivityInjector;
import com.drarano.recorder.payment.SetUpPaymentsActivityInjector;
import com.drarano.recorder.px.cardsort.PXCardSortActivityInjector;
import com.drarano.recorder.px.deeplink.DeeplinkActivityInjector;
import com.drarano.recorder.px.deeplink.InviteActivityInjector;
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudyInjector;
import com.drarano.recorder.px.dorderen.DordeRenSuccessActivityInjector;
import com.drarano.recorder.survey.upload.PXActivityUploadInjector;
import com.drarano.recorder.report_problem.ReportProblemInjector;
import com.drarano.recorder.rewards.CompletedTestDetailsInjector;
import com.drarano.recorder.startup.login.LoginActivityInjector;
import com.drarano.recorder.startup.onboarding.OnboardingActivityInjector;
import com.drarano.recorder.startup.splash.SplashActivityInjector;
import com.drarano.recorder.statusscreen.StatusActivityInjector;
import com.drarano.recorder.test_preview.TestPreviewActivityInjector;
import com.drarano.recorder.userdashboard.UserDashboardActivityInjector;
import com.drarano.recorder.userdashboard.views.belnetor.MissingCharacteristicsActivityInjector;
import com.drarano.recorder.userdashboard.views.more.AboutActivityInjector;
import com.drarano.recorder.userdashboard.views.more.ContributorPayPalEmailActivityInjector;
import com.drarano.recorder.userdashboard.views.practicetest.PracticeTestPreviewActivityComponent;
import com.drarano.recorder.execute_study.ActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract type with no members that gathers every activity injector interface, so one component
 * object can inject each activity listed here. A new activity injector takes effect only once its
 * interface is added to this list. It also implements GeneratedComponent, which lets
 * ComponentCasts.castComponent cast it directly instead of unwrapping it.
 */
public abstract class RecorderComponentBase implements CardSortActivityInjector, CreateAccountInjector,
        PreSessionActivityInjector, SetUpPaymentsActivityInjector,
        PXCardSortActivityInjector, DeeplinkActivityInjector, InviteActivityInjector, PXActivityExecuteStudyInjector,
        DordeRenSuccessActivityInjector, PXActivityUploadInjector, ReportProblemInjector, CompletedTestDetailsInjector,
        LoginActivityInjector, OnboardingActivityInjector, SplashActivityInjector, StatusActivityInjector,
        TestPreviewActivityInjector, UserDashboardActivityInjector, MissingCharacteristicsActivityInjector,
        AboutActivityInjector, ContributorPayPalEmailActivityInjector, PracticeTestPreviewActivityComponent, ActivityInjector,
        ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent { }
