/*
 * Static factory producing a StudyRecorder from AppModule.provideStudyExecutor, given the upload
 * info store, device hardware, application information and a PxApi. The PxApi, such as the one
 * UploadTaskProvider returns, must exist before this runs.
 */
package app.di2;

import api.PxApi;

import com.drarano.recorder.execute_study.StudyRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;
import app.appstart.UploadInfoStore;

public abstract class StudyRunnerProvider implements Factory {

    /**
     * Unlike StudyRunnerBasicProvider, this needs a PxApi and calls provideStudyExecutor.
     */
    public static StudyRecorder provideStudyRunner(AppModule module, UploadInfoStore uploadInfoStore, DeviceHardware deviceHardware, ApplicationInformation applicationInformation, PxApi pxApi) {
        // A null from the module becomes a NullPointerException here instead of being passed on.
        return Preconditions.checkNotNullFromProvides(module.provideStudyExecutor(uploadInfoStore, deviceHardware, applicationInformation, pxApi));
    }
}
