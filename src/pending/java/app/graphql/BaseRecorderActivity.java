package app.graphql;

import com.drarano.recorder.RecorderApplication;
import com.drarano.recorder.common.arch.BaseActivity;
import com.drarano.recorder.execute_study.session_execution.SessionExecutionService;

/**
 * Not an Activity subclass: it only gathers interfaces, including td.a_2 for ComponentCasts.
 */
public abstract class BaseRecorderActivity implements RecorderApplication.AnalyticsEntryPoint, RecorderSetup,
        BaseActivity.ActivityComponentProvider, SessionExecutionService.ComponentProvider, rd.b_2.b_3, rd.g_2.a_2, td.a_2 { }
