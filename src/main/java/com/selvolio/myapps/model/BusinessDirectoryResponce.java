/*
 * Wraps the result array as a list of BusinessDirectoryDetailModel; unlike several sibling
 * wrappers it has no total.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessDirectoryResponce {
    @SerializedName("result")
    public ArrayList<BusinessDirectoryDetailModel> businessDirectoryDetailModels;
}
