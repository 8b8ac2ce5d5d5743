package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

/**
 * One place of a nearby search: its name, its address ("vicinity") and where it is.
 */
public class ResultDetailModel {
    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public GeometryDetailModel getGeometryDetailModel() {
        return geometryDetailModel;
    }

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "vicinity")
    private String vicinity;

    @SerializedName(value = "geometry")
    private GeometryDetailModel geometryDetailModel;
}
