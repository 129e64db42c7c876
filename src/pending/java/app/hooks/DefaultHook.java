/*
 * Hook whose run does nothing, for places where a hook is required but no action is needed.
 */
package app.hooks;

public final class DefaultHook implements Hook {
    @Override
    public void run() {
    }
}
