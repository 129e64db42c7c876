package app.di2;

import java.util.ArrayList;

import com.drarano.recorder.common.network.HostRewriteInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.ApplicationInformation;

public abstract class RequestListProvider implements Factory {

    /**
     * Returns the module's interceptor list as a raw ArrayList, so its element types are not
     * checked.
     */
    public static ArrayList provideRequestList(NetworkModule module, HostRewriteInterceptor interceptor, ApplicationInformation applicationInformation) {
        return Preconditions.checkNotNullFromProvides(module.provideInterceptors(interceptor, applicationInformation));
    }
}
