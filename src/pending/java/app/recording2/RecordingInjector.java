package app.recording2;

public abstract class RecordingInjector implements kd.b_2 {
    /**
     * Assigns the field directly, so a null controller throws NullPointerException.
     */
    public static void injectCallback(RequirementsController controller, RequirementsPresenter presenter) {
        controller.presenter = presenter;
    }
}
