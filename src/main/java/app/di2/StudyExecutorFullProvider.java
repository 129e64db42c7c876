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
import com.drarano.recorder.px.executestudy.MicrophoneCheckViewModel;

import floating.FloatingViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.ActivityResolver;
import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;

public abstract class StudyExecutorFullProvider implements Factory {

    /**
     * Takes the same eleven inputs as StudyExecutorProvider plus a FloatingViewHelper and a
     * MicrophoneCheckViewModel, and calls provideExecuteStudy instead of provideExecuteStudyBasic.
     * Both return ExecuteStudyViewContract, so the choice of provider decides which module factory
     * builds it. Arguments pass through unchanged and in order.
     */
    public static ExecuteStudyViewContract provideStudyExecutor(AppModule module, ActivityResolver activityResolver, TestSession testSession, Context context, ProfileStore profileStore, SumoLogicEventLogger eventLogger, EnhancedMetricsCollector collector, DeviceHardware deviceHardware, LogReporter logReporter, UrlConfig urlConfig, FeatureFlagRepository featureFlagRepository, ApplicationInformation applicationInformation, FloatingViewHelper floatingViewHelper, MicrophoneCheckViewModel microphoneCheck) {
        return Preconditions.checkNotNullFromProvides(module.provideExecuteStudy(activityResolver, testSession, context, profileStore, eventLogger, collector, deviceHardware, logReporter,
                urlConfig, featureFlagRepository, applicationInformation, floatingViewHelper, microphoneCheck));
    }
}
