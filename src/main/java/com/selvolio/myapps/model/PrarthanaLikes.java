/*
 * One liked entry's id, read from the prarthna_id key, which is the same key that PrarthnaDetails
 * uses for its id.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class PrarthanaLikes {
    @SerializedName("prarthna_id")
    private String prarthnaId;
    public void setPrarthnaId(String prarthna_id){
        this.prarthnaId=prarthna_id;
    }
    public String getPrarthnaId(){
        return prarthnaId;
    }
}
