/*
 * Holds a Gson-mapped camera block: an on/off flag, a video file name and the face_recording flag.
 */
package com.drarano.recorder.data.models.api;

import com.google.gson.annotations.SerializedName;

class Camera {

    @SerializedName("enabled")
    boolean enabled;

    @SerializedName("video_filename")
    String videoFilename;

    @SerializedName("face_recording")
    boolean dorvaRix;

}
