package app.resources;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.queue.OperationQueueManager;
import app.queue.QueueOperation;
import http.HttpClient;

/**
 * Posts a RatioModel to the study server's ratio endpoint, as an operation of the queue.
 */
public class PacketRatio implements QueueOperation {

    HttpClient networking;
    OperationQueueManager queueManager;
    private String endpoint;
    private RatioModel model;
    private long expiry;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void attachRatioModel(RatioModel model) {
        this.model = model;
    }

    @Override
    public void execute() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String body;
        try {
            body = model.toJson().toString();
        } catch (JSONException e) {
            queueManager.onError(this, "Ratio packet: " + e.getMessage());
            return;
        }
        networking.post(URI.create(endpoint), headers, body, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(HttpClient.HttpResponse response) {
                queueManager.onSuccess(PacketRatio.this);
            }

            @Override
            public void onFailure(int responseCode, Exception e) {
                queueManager.onError(PacketRatio.this, "Ratio packet: " + responseCode);
            }
        }, 10000);
    }

    @Override
    public long getExpiry() {
        return expiry;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    @Override
    public String getDescription() {
        return "PacketRatio " + endpoint;
    }

    @Override
    public boolean isReady() {
        return model != null;
    }
}
