/*
 * Decodes the items array into ItemModel entries, each leading to a snippet and then to its
 * thumbnails.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemListModel {
    @SerializedName("items")
    public ArrayList<ItemModel> itemList;
}
