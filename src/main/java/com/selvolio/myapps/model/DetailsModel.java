/*
 * Generic record that ResponseModel uses both for list entries and for single comment or follow
 * objects. Each field is null when the server omits its key, so callers check the fields they
 * need.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class DetailsModel {

    @SerializedName("message")
    public String message;
    @SerializedName("image")
    public String image;
    @SerializedName("image_large")
    public String image_large;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("post_id")
    public String post_id;
    @SerializedName("from_user_id")
    public String from_user_id;
    @SerializedName("username")
    public String username;
}
