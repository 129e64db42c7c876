package app.di2;

import com.drarano.recorder.data.DraranoApi;

import stream.RecorderStream;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class RecorderEventProvider implements ViewModelKeySource {

    /**
     * Builds a DraranoApi from the given RecorderStream through provideUtService.
     */
    public static DraranoApi provideRecorderEvent(NetworkModule module, RecorderStream recorderStream) {
        return (DraranoApi) ServiceLocator.checkProvided(module.provideUtService(recorderStream));
    }
}
