/*
 * Holds an upload session id and a callback URL, which Gson fills from the hyphenated "session-id"
 * and "callback-url" keys, converting the callback text into a URL.
 */
package com.drarano.recorder.data.models.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URL;

public class UploadMetaData implements Serializable {
    @SerializedName("callback-url")
    URL callback_url;
    @SerializedName("session-id")
    String session_id;

    public URL  getCallbackUrl(){
        return callback_url;
    }
    public String getSessionId() {
        return session_id;
    }
}
