/*
 * Reads the results array into ResultDetailModel entries.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultDetailListModel {
    public ArrayList<ResultDetailModel> getResultDetailModelArrayList() {
        return resultDetailModelArrayList;
    }

    public void setResultDetailModelArrayList(ArrayList<ResultDetailModel> resultDetailModelArrayList) {
        this.resultDetailModelArrayList = resultDetailModelArrayList;
    }

    /**
     * The key is results, plural, unlike the result key used by most wrappers here; Gson fills
     * this private field by reflection.
     */
    @SerializedName(value = "results")
    private ArrayList<ResultDetailModel> resultDetailModelArrayList;
}
