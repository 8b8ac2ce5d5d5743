/*
 * Reads the location object into a LocationDetailModel.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class GeometryDetailModel {
    public LocationDetailModel getLocationDetailModel() {
        return locationDetailModel;
    }

    public void setLocationDetailModel(LocationDetailModel locationDetailModel) {
        this.locationDetailModel = locationDetailModel;
    }

    /**
     * Private, yet Gson fills it directly by reflection rather than through the setter.
     */
    @SerializedName(value = "location")
    private LocationDetailModel locationDetailModel;
}
