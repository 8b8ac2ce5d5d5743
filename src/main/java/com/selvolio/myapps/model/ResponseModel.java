/*
 * A reply that may carry a result list of DetailsModel, or a single comment or follow object of
 * the same type; absent parts stay null.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseModel {
    @SerializedName("result")
    public ArrayList<DetailsModel> detailsModels;
    @SerializedName("comment")
    public DetailsModel comment;
    @SerializedName("follow")
    public DetailsModel follow;
}
