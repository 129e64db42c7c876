/*
 * Controls a session's lifecycle, audio muting and displayed label.
 */
package app.ui;

public interface SessionControl {
    void start();
    void pause();
    void mute();
    void unmute();
    void resume();
    void setLabel(String label);
    void stop();
}
