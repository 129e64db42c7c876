/*
 * Declares one callback that is handed the RecorderApplication instance to configure.
 */
package app.graphql;

import com.drarano.recorder.RecorderApplication;

public interface RecorderSetup {
    void configure(RecorderApplication application);
}
