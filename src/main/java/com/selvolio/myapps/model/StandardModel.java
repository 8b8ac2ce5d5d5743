/*
 * Gson model that holds the single "url" string field of a JSON object.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class StandardModel {
    @SerializedName("url")
    public String url;
}
