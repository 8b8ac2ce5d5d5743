/*
 * One news entry keyed by news_id, with a display name, an image and a link url, all decoded by
 * Gson as Strings that stay null when their key is missing.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class DashboardNewsModel {
    @SerializedName("news_id")
    public String news_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("url")
    public String url;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
}
