/*
 * Decodes the result array into MagazineDetailModel items and total into an int, which is 0 when
 * absent.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MagazineDetailListModel {

    @SerializedName("result")
    public ArrayList<MagazineDetailModel> magazineDetailModelArrayList;

    @SerializedName("total")
    public int total;
}
