/*
 * Holds the Context given at construction for AppContextFactory to return.
 */
package browser.di;

import android.content.Context;

public class AppContextModule {
    private Context context;

    public AppContextModule (Context context) {
        this.context = context;
    }
    Context getContext() {
        return context;
    }
}
