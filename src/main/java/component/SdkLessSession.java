package component;

import action.ActionFactory;
import app.camera2.CameraRecorder;
import app.checklist.ChecklistManager;
import app.injection7.TaskWebFragment;
import app.resources.ResourceManager;
import app.seldanex.StudyCoordinator;
import app.statemachine.StateMachine;
import app.support.AppInfo;
import app.support.DialogHelper;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.tracking.EventBuilder;
import app.zalviria.RecordManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;
import com.zalviria.sdk.browser.InnerBrowserView;
import com.zalviria.sdk.customviews.BubbleLinearLayout;
import com.zalviria.sdk.facetime.FaceTimeManager;
import com.zalviria.sdk.intercept.InterceptView;
import com.zalviria.sdk.presentation.ZalviriaActivity;
import com.zalviria.sdk.task.floatingbar.FloatingBarAccessoryView;
import http.HttpClient;
import logging.Logger;
import presentation.PresentationManager;
import routing.PageRouter;
import tracking.Database;
import zalviria.ZalviRiaUrls;

/**
 * The study SDK's object graph, one per StudyCoordinator: the shared objects of a study and the
 * injection of the objects Android creates (activities, views).
 */
public interface SdkLessSession {

    Logger logger();

    ResourceManager resourceManager();

    DialogHelper dialogHelper();

    AppInfo appInfo();

    HttpClient httpClient();

    ScreenHelper screenHelper();

    TaskSession taskSession();

    TaskWebFragment taskWebFragment();

    SurveySessionManager surveySessionManager();

    RecordManager recordManager();

    FaceTimeManager faceTimeManager();

    PresentationManager presentationManager();

    AlbeNiaPresentationManager albeNiaPresentationManager();

    StateMachine stateMachine();

    ActionFactory actionFactory();

    EventBuilder eventBuilder();

    ChecklistManager checklistManager();

    ZalviRiaUrls urlProvider();

    PageRouter pageRouter();

    Database database();

    void inject(StudyCoordinator coordinator);

    void inject(ZalviriaActivity activity);

    void inject(InterceptView view);

    void injectInnerBrowserView(InnerBrowserView view);

    void injectBubbleLinearLayout(BubbleLinearLayout view);

    void inject(CameraRecorder recorder);

    /** The floating bar's accessory takes nothing from the graph; it only joins the study. */
    default void attach(FloatingBarAccessoryView view) {
    }
}
