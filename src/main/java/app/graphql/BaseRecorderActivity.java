package app.graphql;

import com.drarano.recorder.RecorderApplication;
import com.drarano.recorder.common.arch.BaseActivity;
import com.drarano.recorder.execute_study.session_execution.SessionExecutionService;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Not an Activity subclass: it only gathers interfaces, including GeneratedComponent for ComponentCasts.
 */
public abstract class BaseRecorderActivity implements RecorderApplication.AnalyticsEntryPoint, RecorderSetup,
        BaseActivity.ActivityComponentProvider, SessionExecutionService.ComponentProvider,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent { }
