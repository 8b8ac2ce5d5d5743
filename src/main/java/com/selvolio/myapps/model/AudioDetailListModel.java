/*
 * Decodes the result array into AudioDetailModel items and total into an int, which is 0 when
 * missing.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AudioDetailListModel {

    @SerializedName("result")
    public ArrayList<AudioDetailModel> audioDetailModelArrayList;

    @SerializedName("total")
    public int total;
}
