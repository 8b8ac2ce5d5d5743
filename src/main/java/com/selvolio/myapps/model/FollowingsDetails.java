/*
 * A pair of user ids for one following link; it is Serializable, so PostList, which holds a list
 * of these, stays serializable.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowingsDetails implements Serializable {
    @SerializedName("user1_id")
    public String user1_id;
    @SerializedName("user2_id")
    public String user2_id;
}
