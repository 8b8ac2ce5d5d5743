/*
 * One feed post as Gson decodes it, covering text, image, video, audio, gif and feed-link content,
 * plus counts and author details. Fields marked optional may be absent and then stay null. The two
 * trailing booleans are not annotated and start false, so they hold client state unless a JSON key
 * with the same name is present. It is Serializable so that PostList can be serialized.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostDetails implements Serializable {
    @SerializedName("post_id")
    public String post_id;
    /**
     * post_type and api_type are free text, and nothing here limits their values.
     */
    @SerializedName("post_type")
    public String post_type;
    @SerializedName("api_type")
    public String api_type;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("folder_id")
    public String folder_id;
    @SerializedName("title")
    public String title;
    @SerializedName("username")
    public String username;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("tagline")
    public String tagline;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;            //optional
    @SerializedName("image_large")
    public String image_large;
    @SerializedName("video_med")
    public String video_med; //optional
    @SerializedName("video_large")
    public String video_large; //optional
    @SerializedName("video_url")
    public String video_url; //optional
    @SerializedName("audio_url")
    public String audio_url; //optional
    @SerializedName("gif")
    public String gif; //optional
    @SerializedName("feed_url")
    public String feed_url; //optional
    /**
     * Counts such as views, likes and shares are Strings, for example "12", so callers parse them
     * before adding one.
     */
    @SerializedName("views")
    public String views;            //optional
    @SerializedName("likes")
    public String likes;            //optional
    @SerializedName("shares")
    public String shares;           //optional
    @SerializedName("followers")
    public String followers;           //optional
    @SerializedName("comments")
    public String comments;
    @SerializedName("followings")
    public String followings;           //optional
    @SerializedName("notification_id")
    public String notification_id;           //optional
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
    public boolean isFavourite = false;
    public boolean isLiked;
}
