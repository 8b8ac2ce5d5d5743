/*
 * Decodes the result array into AdvertisementDetailModel items; total stays 0 when the key is
 * absent.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdvertisementListModel {

    @SerializedName("result")
    public ArrayList<AdvertisementDetailModel> advertisementDetailModelArrayList;

    @SerializedName("total")
    public int total;
}
