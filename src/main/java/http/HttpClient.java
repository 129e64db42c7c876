package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The study SDK's HTTP client on one shared OkHttpClient. Asynchronous calls hand their result to
 * the callback on the main thread, or on the network thread when inBackground is set; a status of
 * 400 or more is a failure. Synchronous calls never throw: a failed call gives an error response.
 */
public class HttpClient {
    private static final int DEFAULT_TIMEOUT_MS = 10000;
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResponseCallback {
        void onSuccess(HttpResponse response);

        void onFailure(int responseCode, Exception e);
    }

    public static class HttpResponse {
        private final int code;
        private final String body;
        private final Map<String, List<String>> headers;
        private final String errorMessage;

        HttpResponse(int code, String body, Map<String, List<String>> headers, String errorMessage) {
            this.code = code;
            this.body = body;
            this.headers = headers;
            this.errorMessage = errorMessage;
        }

        public int getCode() {
            return code;
        }

        public String getBody() {
            return body;
        }

        /** Header names are matched without regard to case. */
        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        public boolean isError() {
            return errorMessage != null;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    @Inject
    public HttpClient() {
    }

    /** Retry delay and timeout for an attempt: 5 s doubled per attempt, at most 160 s. */
    public static int backoff(int attempt) {
        return 5000 << Math.min(Math.max(attempt, 0), 5);
    }

    public void get(URI uri, boolean inBackground, ResponseCallback callback) {
        get(uri, inBackground, callback, DEFAULT_TIMEOUT_MS);
    }

    public void get(URI uri, boolean inBackground, ResponseCallback callback, int timeoutMs) {
        enqueue(new Request.Builder().url(uri.toString()).build(), inBackground, callback, timeoutMs);
    }

    public void download(URI uri, boolean inBackground, ResponseCallback callback) {
        get(uri, inBackground, callback, DEFAULT_TIMEOUT_MS);
    }

    public void post(URI uri, Map<String, String> headers, String body, ResponseCallback callback, int timeoutMs) {
        enqueue(postRequest(uri, headers, body), false, callback, timeoutMs);
    }

    /** Synchronous GET. */
    public HttpResponse fetch(URI uri) {
        return execute(new Request.Builder().url(uri.toString()).build(), DEFAULT_TIMEOUT_MS);
    }

    /** Synchronous POST. */
    public HttpResponse post(URI uri, Map<String, String> headers, String body, int timeoutMs) {
        return execute(postRequest(uri, headers, body), timeoutMs);
    }

    private static Request postRequest(URI uri, Map<String, String> headers, String body) {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        String contentType = "application/json";
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // OkHttp sets the length itself from the body.
            if (header.getKey().equalsIgnoreCase("Content-Length")) continue;
            if (header.getKey().equalsIgnoreCase("Content-Type")) contentType = header.getValue();
            builder.header(header.getKey(), header.getValue());
        }
        return builder.post(RequestBody.create(body, MediaType.parse(contentType))).build();
    }

    private static OkHttpClient withTimeout(int timeoutMs) {
        return client.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
    }

    private HttpResponse execute(Request request, int timeoutMs) {
        try (Response response = withTimeout(timeoutMs).newCall(request).execute()) {
            return toResponse(response);
        } catch (IOException e) {
            return new HttpResponse(0, "", new TreeMap<>(String.CASE_INSENSITIVE_ORDER), e.toString());
        }
    }

    private void enqueue(Request request, boolean inBackground, ResponseCallback callback, int timeoutMs) {
        withTimeout(timeoutMs).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(inBackground, () -> callback.onFailure(0, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpResponse result;
                try (Response r = response) {
                    result = toResponse(r);
                } catch (IOException e) {
                    deliver(inBackground, () -> callback.onFailure(response.code(), e));
                    return;
                }
                if (result.isError()) {
                    deliver(inBackground, () -> callback.onFailure(result.getCode(), new IOException(result.getErrorMessage())));
                } else {
                    deliver(inBackground, () -> callback.onSuccess(result));
                }
            }
        });
    }

    private void deliver(boolean inBackground, Runnable runnable) {
        if (inBackground) runnable.run();
        else mainHandler.post(runnable);
    }

    private static HttpResponse toResponse(Response response) throws IOException {
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(response.headers().toMultimap());
        String body = response.body() == null ? "" : response.body().string();
        String error = response.code() >= 400 ? "HTTP " + response.code() + " " + response.message() : null;
        return new HttpResponse(response.code(), body, headers, error);
    }
}
