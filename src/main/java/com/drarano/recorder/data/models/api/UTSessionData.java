/*
 * Plain holder for study and session identifiers, the video handle and the task order, filled by
 * Gson from the snake_case keys named in the annotations.
 */
package com.drarano.recorder.data.models.api;

import com.google.gson.annotations.SerializedName;

public class UTSessionData {
    @SerializedName("study_uuid")
    public String studyUUID;
    @SerializedName("video_handle")
    public String videoHandle;
    @SerializedName("session_id")
    public int sessionId;
    @SerializedName("task_positions_in_condition_order")
    public int[] taskPositionsInConditionOrder;
    @SerializedName("study_id")
    public int studyId;
}
