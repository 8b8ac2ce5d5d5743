package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

/**
 * One temple; TempleDetailActivity gets these as its extras name, desc, image, lat and long.
 */
public class TempleDetails {

    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("image")
    public String image;
    @SerializedName("lat")
    public String lat;
    @SerializedName("long")
    public String longitude;
}
