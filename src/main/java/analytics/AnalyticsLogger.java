package analytics;

import android.content.Context;

import app.resources.ResourceManager;
import app.support.ScreenHelper;
import app.uploadbar.UploadBarModelBuilder;
import com.zalviria.sdk.template.ShowcaseActivity;
import com.zalviria.sdk.template.ShowcaseActivityAccess;
import context.ContextHolder;
import network.NetworkModule;
import repository.RepositoryModule;
import service.ServiceModule;

/**
 * The template showcase's component: built from the app's context, it fills the showcase's
 * screen helper, resource manager (the SDK's default settings) and upload bar model builder.
 */
public final class AnalyticsLogger {
    private final Context context;

    private AnalyticsLogger(Context context) {
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ShowcaseActivity activity) {
        ResourceManager resources = new ResourceManager();
        UploadBarModelBuilder uploadBar = new UploadBarModelBuilder();
        uploadBar.appContext = context;
        uploadBar.resourcesManager = resources;
        ShowcaseActivityAccess.setConfig(activity, new ScreenHelper(context));
        ShowcaseActivityAccess.setDataSource(activity, resources);
        ShowcaseActivityAccess.setEventSource(activity, uploadBar);
    }

    public static final class Builder {
        private ContextHolder contextHolder;

        private Builder() {
        }

        public Builder contextHolder(ContextHolder contextHolder) {
            this.contextHolder = contextHolder;
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            return this;
        }

        public Builder repositoryModule(RepositoryModule repositoryModule) {
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            return this;
        }

        public AnalyticsLogger build() {
            return new AnalyticsLogger(contextHolder.getContext());
        }
    }
}
