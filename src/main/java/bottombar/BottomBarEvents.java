package bottombar;

/**
 * The bottom task bar's actions: the two task buttons and a tap on the bar.
 */
public interface BottomBarEvents {
    void onAbandon();

    void onSuccess();

    void onToggle();
}
