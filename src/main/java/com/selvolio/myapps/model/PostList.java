/*
 * A feed reply holding posts, followings, liked post ids, user details and a total. Every element
 * type is Serializable, so the whole object can be serialized, and a new field of a
 * non-Serializable type would break that.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PostList implements Serializable {

    @SerializedName("result")
    public ArrayList<PostDetails> postDetailsArrayList;
    @SerializedName("followings")
    public ArrayList<FollowingsDetails> followingsDetails;
    @SerializedName("my_likes")
    public ArrayList<PostLikes> postLikesList;
    @SerializedName("user_detail")
    public ArrayList<LoginDetailsModel> userDetailsList;
    @SerializedName("total")
    public int total;

}
