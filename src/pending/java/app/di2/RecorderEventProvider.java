package app.di2;

import com.drarano.recorder.data.DraranoApi;

import stream.RecorderStream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RecorderEventProvider implements Factory {

    /**
     * Builds a DraranoApi from the given RecorderStream through provideUtService.
     */
    public static DraranoApi provideRecorderEvent(NetworkModule module, RecorderStream recorderStream) {
        return (DraranoApi) Preconditions.checkNotNullFromProvides(module.provideUtService(recorderStream));
    }
}
