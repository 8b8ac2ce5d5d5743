/*
 * Holds favourite posts together with their total count.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavouriteList {
    /**
     * Has no annotation, so under Gson's default naming it is matched only by a key with this
     * exact field name.
     */
    public ArrayList<PostDetails> postDetailsArrayList;

    @SerializedName("total")
    public int total;
}
