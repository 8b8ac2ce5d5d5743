/*
 * Holds one advertisement record as Gson decodes it, with each field filled from the JSON key
 * named in its annotation. Every value, including is_active and created_at, stays a String, so
 * callers parse flags and dates themselves.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class AdvertisementDetailModel {
    @SerializedName("id")
    public String id;
    @SerializedName("ad_name")
    public String ad_name;
    @SerializedName("logo")
    public String logo;
    @SerializedName("short_description")
    public String short_description;
    @SerializedName("long_description")
    public String long_description;
    @SerializedName("contact_person")
    public String contact_person;
    @SerializedName("address")
    public String address;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;
    @SerializedName("website")
    public String website;
    @SerializedName("app_store")
    public String app_store;
    @SerializedName("google_store")
    public String google_store;
    /**
     * image, large and med are separate strings, and any of them is null when its key is missing
     * from the reply.
     */
    @SerializedName("image")
    public String image;
    @SerializedName("large")
    public String large;
    @SerializedName("med")
    public String med;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
}
