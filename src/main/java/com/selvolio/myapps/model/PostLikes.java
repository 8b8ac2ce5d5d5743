/*
 * One liked post id taken from the my_likes array.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostLikes implements Serializable {

    /**
     * Private; Gson sets it by reflection, while other code goes through getPostId and setPostId.
     */
    @SerializedName("post_id")
    private String post_id;

    public void setPostId(String post_id) {
        this.post_id = post_id;
    }

    public String getPostId() {
        return post_id;
    }
}
