package app.listener;

/**
 * Receives the clicks of a tab in the strip: onError(id) for a tab click, onWarning(id) for its
 * close button.
 */
public interface LogSink {
    void onError(String id);

    void onWarning(String id);
}
