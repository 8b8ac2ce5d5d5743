/*
 * One magazine folder; its folder_id is the value that MagazineDetailModel entries carry in their
 * own folder_id, and it has image_large and image_med variants.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class MagazineFolderDetailModel {

    @SerializedName("folder_id")
    public String folder_id;
    @SerializedName("folder_name")
    public String folder_name;
    @SerializedName("image_large")
    public String image_large;
    @SerializedName("image_med")
    public String image_med;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("is_active")
    public String is_active;
}
