package app.di2;

import com.drarano.recorder.execute_study.StudyRecorder;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;
import app.appstart.UploadInfoStore;

public abstract class StudyRunnerBasicProvider implements ViewModelKeySource {

    public static StudyRecorder provideStudyRunner(AppModule module, UploadInfoStore uploadInfoStore, DeviceHardware deviceHardware, ApplicationInformation applicationInformation) {
        // Builds the StudyRecorder without a PxApi through provideExecuteStudyFallback. The other
        // three inputs match StudyRunnerProvider's and keep the same order.
        return (StudyRecorder) ServiceLocator.checkProvided(module.provideExecuteStudyFallback(uploadInfoStore, deviceHardware, applicationInformation));
    }
}
