/*
 * Sends one batch of log entries as a JSON array by HTTP POST and reports the outcome to
 * OperationQueueManager. A response that is not an error leads to onSuccess; a null response, an
 * error response or any exception leads to onError. setPayload() must be called before execute().
 * Each failure raises attemptCount, which sets the backoff passed to the client and the number
 * shown in getDescription().
 */
package logging;

import app.queue.OperationQueueManager;
import app.queue.QueueOperation;
import zalviria.ZalviRiaUrls;
import http.HttpClient;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import dagger.Lazy;

public class LogRequest implements QueueOperation {

    // injected with LogRequestInjector
    Lazy urlGeneratorProvider;
    Logger logger;
    HttpClient httpClient;
    OperationQueueManager queue;

    /**
     * Set by setPayload(). execute() needs it to be non-null; otherwise the resulting
     * NullPointerException is caught and reported as a failure.
     */
    private JSONArray payload;
    private long retryDelay;
    /**
     * Starts at 1 and rises after each failure. For example, after two failures the request
     * reports "attempt #3" and uses backoff(3).
     */
    private int attemptCount;

    /**
     * Creates a new log request.
     */
    public LogRequest() {
        this.retryDelay = 0;
        this.attemptCount = 1;
    }

    /**
     * Reports the failure to the queue and counts the attempt.
     *
     * @param errorMsg the failure description
     */
    private void fail(String errorMsg) {
        queue.onError(this, errorMsg);
        attemptCount++;
    }

    @Override
    public void execute() {

        try {
            // The URL provider is Lazy, so ZalviRiaUrls is first obtained here, on the first
            // execute(), rather than at injection.
            String url = ((ZalviRiaUrls) urlGeneratorProvider.get()).getProjectId();

            if (url == null) {
                fail("URL is null!");
                return;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json");
            headers.put("DD-API-KEY", "null");
            // The length counts the UTF-8 bytes of the serialised payload, not its characters, so
            // non-ASCII text gives a value larger than the string length.
            headers.put("Content-Length", String.valueOf(payload.toString().getBytes(StandardCharsets.UTF_8).length));

            // The backoff computed for the current attempt is passed to the client along with the
            // body.
            HttpClient.HttpResponse response = httpClient.post(new URI(url), headers, payload.toString(), computeBackoff());
            if (response != null && !response.isError()) {
                // Update the queue to perform the next operation
                queue.onSuccess(this);
            } else {
                fail(response == null ? "Response is null" : response.getErrorMessage());
            }
        } catch (Exception e) {
            // Any exception, including a malformed URI or a failure inside the HTTP client, goes
            // through fail(), so the attempt count still rises.
            fail(e.toString());
        }
    }

    @Override
    public void setExpiry(long value) {
        // Stores the value the queue sets; getExpiry() returns it unchanged.
        this.retryDelay = value;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public long getExpiry() {
        return this.retryDelay;
    }

    @Override
    public String getDescription() {
        return this.toString() + " (attempt #" + this.attemptCount + ")";
    }

    @Override
    public boolean isLoggable() {
        return false;
    }

    public int computeBackoff() {
        return HttpClient.backoff(this.attemptCount);
    }

    public void setPayload(JSONArray payload) {
        this.payload = payload;
    }
}
