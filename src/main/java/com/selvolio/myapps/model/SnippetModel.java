/*
 * A title plus the thumbnails object, decoded as ThumbnailsModel.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class SnippetModel {
    @SerializedName("title")
    public String title;

    @SerializedName("thumbnails")
    public ThumbnailsModel thumbnailsModel;
}
