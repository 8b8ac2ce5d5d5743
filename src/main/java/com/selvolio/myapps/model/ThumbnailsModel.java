/*
 * Reads only the high thumbnail; Gson ignores the other keys in the object.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class ThumbnailsModel {
    @SerializedName("high")
    public StandardModel standardModel;
}
