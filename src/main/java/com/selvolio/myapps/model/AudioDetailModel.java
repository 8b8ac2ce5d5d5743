/*
 * One audio entry whose folder_id links it to a folder by id; is_active is kept as text, not as a
 * boolean.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class AudioDetailModel {

    @SerializedName("id")
    public String id;
    @SerializedName("folder_id")
    public String folder_id;
    @SerializedName("audio_url")
    public String audio_url;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
}
