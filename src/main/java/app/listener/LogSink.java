package app.listener;

/**
 * Receives the clicks of a tab in the strip: onWarning(id) for a tab click, onError(id) for its
 * close button.
 */
public interface LogSink {
    void onError(String id);

    void onWarning(String id);
}
