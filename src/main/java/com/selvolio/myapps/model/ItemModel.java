/*
 * One item: its id and its snippet object, decoded as SnippetModel.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class ItemModel {
    @SerializedName("id")
    public String id;

    @SerializedName("snippet")
    public SnippetModel snippetModel;
}
