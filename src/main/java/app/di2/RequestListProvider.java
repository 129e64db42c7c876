package app.di2;

import java.util.ArrayList;

import com.drarano.recorder.common.network.HostRewriteInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.ApplicationInformation;

public abstract class RequestListProvider implements Factory {

    /**
     * Returns the module's interceptor list as a raw ArrayList, so this cast does not check
     * element types.
     */
    public static ArrayList provideRequestList(NetworkModule module, HostRewriteInterceptor interceptor, ApplicationInformation applicationInformation) {
        return (ArrayList) Preconditions.checkNotNullFromProvides(module.provideInterceptors(interceptor, applicationInformation));
    }
}
