/*
 * One video in a folder: id, folder_id, video_url, large and med variants, and an is_active text
 * flag.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class VideoDetailModel {

    @SerializedName("id")
    public String id;
    @SerializedName("folder_id")
    public String folder_id;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("large")
    public String large;
    @SerializedName("med")
    public String med;
    @SerializedName("is_active")
    public String is_active;
}
