/*
 * The text fields of a notification as decoded by Gson, plus a local read flag.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class NotificationDetailModel {
    @SerializedName("message")
    public String message;
    @SerializedName("image")
    public String image;
    @SerializedName("payload")
    public String payload;
    @SerializedName("click_action")
    public String click_action;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("title")
    public String title;
    /**
     * Not annotated and starts false; Gson overwrites it only when the JSON has an is_read key.
     */
    public boolean is_read = false ;
}
