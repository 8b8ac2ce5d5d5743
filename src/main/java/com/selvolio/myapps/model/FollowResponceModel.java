/*
 * Wraps the result array as a list of FollowDetail, with no total.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FollowResponceModel {

    @SerializedName("result")
    public ArrayList<FollowDetail> followDetails;
}
