/*
 * Decodes the result array into VideoDetailModel items and total into an int, which is 0 when
 * absent.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoDetailListModel {

    @SerializedName("result")
    public ArrayList<VideoDetailModel> videoDetailModelArrayList;

    @SerializedName("total")
    public int total;
}
