/*
 * One magazine entry linked to its folder by folder_id, with a title, a description, image
 * variants and a like count.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class MagazineDetailModel {
    @SerializedName("id")
    public String id;
    @SerializedName("folder_id")
    public String folder_id;
    @SerializedName("image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("large")
    public String large;
    @SerializedName("med")
    public String med;
    /**
     * likes is text, so parse it, for example "7" to 7, before incrementing or comparing.
     */
    @SerializedName("likes")
    public String likes;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
}
