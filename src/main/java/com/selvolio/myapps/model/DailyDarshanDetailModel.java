/*
 * Gson maps the JSON keys "large" and "med" onto these two strings.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class DailyDarshanDetailModel {

    @SerializedName("large")
    public String large;
    @SerializedName("med")
    public String med;
}
