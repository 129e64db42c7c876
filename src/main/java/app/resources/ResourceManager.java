package app.resources;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the study's resources: downloads resources.json and keeps the parsed configuration.
 */
public class ResourceManager {

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SurveyConfig surveyConfig = new SurveyConfig();

    /**
     * Downloads url and parses it into a new configuration. The callback runs on the main thread,
     * with the download, status or parse error if there was one; the previous configuration is
     * kept on failure.
     */
    public void loadResources(String url, ResourcesCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onResourcesResult(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Exception error = null;
                try (Response body = response) {
                    if (!body.isSuccessful()) throw new IOException("resources.json: HTTP " + body.code());
                    SurveyConfig config = new SurveyConfig();
                    config.parseConfig(new JSONObject(body.body().string()));
                    surveyConfig = config;
                } catch (IOException | JSONException e) {
                    error = e;
                }
                Exception result = error;
                mainHandler.post(() -> callback.onResourcesResult(result));
            }
        });
    }

    public SurveyConfig getSurveyConfig() {
        return surveyConfig;
    }

    public SurveyConfig getConfig() {
        return surveyConfig;
    }

    public SurveyConfig getSettings() {
        return surveyConfig;
    }

    public ChatHeadImages getChatHeadImages() {
        return new ChatHeadImages(surveyConfig.getBgWithMinus(), surveyConfig.getBgWithArrow());
    }

    /** The chat head's pressed and normal images. */
    public static class ChatHeadImages {
        public final Bitmap pressed;
        public final Bitmap normal;

        ChatHeadImages(Bitmap pressed, Bitmap normal) {
            this.pressed = pressed;
            this.normal = normal;
        }
    }
}
