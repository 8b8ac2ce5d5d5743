/*
 * One comment, keyed by comments_id and linked to a post and a user through post_id and user_id.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class CommentsDetail {
    @SerializedName("comments_id")
    public String comments_id;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("post_id")
    public String post_id;
    @SerializedName("comment")
    public String comment;
    @SerializedName("mobile")
    public String mobile;
    /**
     * username, mobile and image describe the commenter and are carried inline with each comment
     * record.
     */
    @SerializedName("username")
    public String username;
    @SerializedName("image")
    public String image;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
}
