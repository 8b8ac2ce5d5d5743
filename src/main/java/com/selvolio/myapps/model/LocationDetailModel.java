/*
 * Gson fills the private lat and lng from JSON; the getters return them, or null when a key is
 * absent.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class LocationDetailModel {
    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    @SerializedName(value = "lat")
    private Double lat;

    @SerializedName(value = "lng")
    private Double lng;
}
