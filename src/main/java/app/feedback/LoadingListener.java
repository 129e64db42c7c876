package app.feedback;

/**
 * Told to show the loading state while the tutorial video (re)loads.
 */
public interface LoadingListener {
    void showLoading();
}
