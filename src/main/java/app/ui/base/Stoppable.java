/*
 * Declares a single no-argument stop() for implementers to provide.
 */
package app.ui.base;

public interface Stoppable {
    void stop();
}
