/*
 * Declares one failure hook receiving the request, task, response and throwable.
 */
package app.callback;

import app.http.Request;
import app.http.Response;
import app.work.Task;

public interface ErrorCallback {
    void onFailure(Request request, Task task, Response response, Throwable e);
}
