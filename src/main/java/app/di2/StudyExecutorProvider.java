/*
 * Dagger factory for the ExecuteStudyViewContract built by AppModule.provideExecuteStudyBasic from
 * eleven collaborators: activity resolver, test session, context, profile store, event logger,
 * metrics collector, device hardware, log reporter, URL config, feature flag repository and
 * application information. StudyExecutorFullProvider returns the same type with two more inputs.
 */
package app.di2;

import android.content.Context;

import app.tester.TestSession;

import com.drarano.recorder.common.analytics.LogReporter;
import com.drarano.recorder.common.analytics.SumoLogicEventLogger;
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector;
import com.drarano.recorder.data.ProfileStore;
import com.drarano.recorder.data.UrlConfig;
import com.drarano.recorder.data.usecase.FeatureFlagRepository;
import com.drarano.recorder.execute_study.ExecuteStudyViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.ActivityResolver;
import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;

public abstract class StudyExecutorProvider implements Factory {

    /**
     * Basic variant with no StudyConfig or microphone check, built by provideExecuteStudyBasic.
     * Its eleven arguments pass through unchanged in the order received. As in the other
     * providers, the result goes through checkProvided.
     */
    public static ExecuteStudyViewContract provideStudyExecutor(AppModule module, ActivityResolver activityResolver, TestSession testSession, Context context, ProfileStore profileStore, SumoLogicEventLogger eventLogger, EnhancedMetricsCollector collector, DeviceHardware deviceHardware, LogReporter logReporter, UrlConfig urlConfig, FeatureFlagRepository featureFlagRepository, ApplicationInformation applicationInformation) {
        // Preconditions.checkNotNullFromProvides throws a NullPointerException if
        // provideExecuteStudyBasic returns null and otherwise returns the value unchanged, so
        // callers never need their own null check.
        return Preconditions.checkNotNullFromProvides(module.provideExecuteStudyBasic(activityResolver, testSession, context, profileStore, eventLogger, collector, deviceHardware, logReporter,
                urlConfig, featureFlagRepository, applicationInformation));
    }
}
