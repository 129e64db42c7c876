package app.graphql;

import com.drarano.recorder.execute_study.floatingView.TaskButtonServiceInjector;
import com.drarano.recorder.px.executestudy.PXTaskButtonServiceInjector;
import com.drarano.recorder.px.record.PXScreenRecorderInjector;
import com.drarano.recorder.screenrecorder.ScreenRecorderServiceInjector;
import com.drarano.recorder.survey.upload.PXUploadServiceInjector;
import app.upload2.UploadServiceListener;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Gathers the service injector interfaces; GeneratedComponent lets ComponentCasts.castComponent
 * cast it directly.
 */
public abstract class BaseHostComponent implements PXScreenRecorderInjector, PXTaskButtonServiceInjector,
        TaskButtonServiceInjector, PXUploadServiceInjector, ScreenRecorderServiceInjector, UploadServiceListener, ServiceComponent,
        GeneratedComponent { }
