package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class NewsDetailModel {

    @SerializedName("id")
    public String id;
    @SerializedName("large")
    public String large;
    @SerializedName("med")
    public String med;
}
