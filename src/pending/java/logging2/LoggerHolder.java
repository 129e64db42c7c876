/*
 * Holds the logger named "common" and the ModelStore passed in, both fixed for the holder's life.
 */
package logging2;

import logs.Loggers;
import logs.NamedLogger;

import model.ModelStore;

public final class LoggerHolder {
    private final NamedLogger logger;
    private final ModelStore settings;

    public LoggerHolder(ModelStore settings) {
        this.logger = Loggers.forName("common");
        this.settings = settings;
    }
}
