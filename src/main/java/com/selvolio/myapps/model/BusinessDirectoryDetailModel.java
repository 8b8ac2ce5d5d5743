/*
 * One business directory listing decoded by Gson, with contact, location and image fields that are
 * all held as Strings and are null when their key is absent.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class BusinessDirectoryDetailModel {
    @SerializedName("id")
    public String id;
    @SerializedName("company_name")
    public String company_name;
    @SerializedName("about_company")
    public String about_company;
    @SerializedName("website")
    public String website;
    @SerializedName("profession")
    public String profession;
    @SerializedName("address")
    public String address;
    @SerializedName("city")
    public String city;
    @SerializedName("area")
    public String area;
    @SerializedName("state")
    public String state;
    @SerializedName("pincode")
    public String pincode;
    @SerializedName("mobile")
    public String mobile;
    /**
     * show_mobile is a separate text flag next to mobile; nothing in this class hides mobile based
     * on it, so screens must check it themselves.
     */
    @SerializedName("show_mobile")
    public String show_mobile;
    @SerializedName("email")
    public String email;
    /**
     * image, large and med are independent strings, so any one of them can be set while the others
     * are null.
     */
    @SerializedName("image")
    public String image;
    @SerializedName("large")
    public String large;
    @SerializedName("med")
    public String med;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
}
