package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class DailyDarshanDetailModel {

    @SerializedName("id")
    public String id;
    @SerializedName("large")
    public String large;
    @SerializedName("med")
    public String med;
    @SerializedName("created_at")
    public String created_at;
}
