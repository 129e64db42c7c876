/*
 * Callback that receives a text message, a completion signal and a resolved Class.
 */
package app.notify;

public interface ModuleCallback
{
    void onMessage(String message);

    void onComplete();

    void onTypeResolved(Class cls);
}
