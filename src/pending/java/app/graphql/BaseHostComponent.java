package app.graphql;

import audio.AudioInjector;
import com.drarano.recorder.px.executestudy.PXFloatingVideoServiceInjector;
import com.drarano.recorder.survey.upload.UploadServiceInjector;
import floating.FloatingVideoServiceInjector;
import recording.ScreenRecordInjector;
import widget.WidgetServiceInjector;

/**
 * Gathers the service and widget injector interfaces; td.a_2 lets ComponentCasts.castComponent
 * cast it directly.
 */
public abstract class BaseHostComponent implements ScreenRecordInjector, PXFloatingVideoServiceInjector,
        FloatingVideoServiceInjector, UploadServiceInjector, AudioInjector, WidgetServiceInjector, nd.c_2, td.a_2 { }
