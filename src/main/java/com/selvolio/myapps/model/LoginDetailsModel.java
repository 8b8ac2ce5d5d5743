/*
 * The user profile from a login reply, together with the response and message fields of the same
 * reply. It is Serializable, which PostList needs because it holds a list of these.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginDetailsModel implements Serializable {


    @SerializedName("response")
    public String response;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("username")
    public String username;
    @SerializedName("tagline")
    public String tagline;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("image")
    public String image;
    @SerializedName("email")
    public String email;
    @SerializedName("firebase_id")
    public String firebase_id;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;

    /**
     * followings and followers arrive as text, so any count must be parsed before it is used in
     * arithmetic.
     */
    @SerializedName("followings")
    public String followings;

    @SerializedName("followers")
    public String followers;

    @SerializedName("notification_id")
    public String notification_id;

    @SerializedName("message")
    public String message;
}
