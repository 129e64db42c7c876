/*
 * Builds a StudyRecorder through AppModule.provideExecuteStudyFallback from the upload info store,
 * device hardware and application information. StudyRunnerProvider builds the same type, adds a
 * PxApi and uses a different module method.
 */
package app.di2;

import com.drarano.recorder.execute_study.StudyRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;
import app.appstart.UploadInfoStore;

public abstract class StudyRunnerBasicProvider implements Factory {

    public static StudyRecorder provideStudyRunner(AppModule module, UploadInfoStore uploadInfoStore, DeviceHardware deviceHardware, ApplicationInformation applicationInformation) {
        return Preconditions.checkNotNullFromProvides(module.provideExecuteStudyFallback(uploadInfoStore, deviceHardware, applicationInformation));
    }
}
