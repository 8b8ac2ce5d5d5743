/*
 * One follow link between user1_id and user2_id, plus a username, mobile and image carried inline.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class FollowDetail {
    @SerializedName("id")
    public String id;
    @SerializedName("user1_id")
    public String user1_id;
    @SerializedName("user2_id")
    public String user2_id;
    @SerializedName("username")
    public String username;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("image")
    public String image;
}
