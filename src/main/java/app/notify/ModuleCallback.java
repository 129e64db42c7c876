package app.notify;

/**
 * Receives text messages, a completion signal and a resolved class.
 */
public interface ModuleCallback
{
    void onMessage(String str);

    void onComplete();

    void onTypeResolved(Class cls);
}
