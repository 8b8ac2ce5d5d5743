/*
 * Gson model for one user in a search result, read from the user_id, username, mobile and image
 * JSON fields. The fields are public, and getters are provided for the id, username and image.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class SearchUserDetailModel {

    @SerializedName("user_id")
    public String user_id;
    @SerializedName("username")
    public String username;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("image")
    public String image;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }
}
