/*
 * One version record; version_code is an int, so a missing key leaves 0.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class VersionCodeDetail {

    @SerializedName("id")
    public String id;

    @SerializedName("version_code")
    public int version_code ;
}
