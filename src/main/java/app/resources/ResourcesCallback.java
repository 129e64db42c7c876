package app.resources;

/**
 * Told when a resources.json download has ended: error is null on success.
 */
public interface ResourcesCallback {
    void onResourcesResult(Exception error);
}
