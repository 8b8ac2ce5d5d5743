/*
 * A plain reply with a response value and a message string.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class ResponseDetailModel {
    @SerializedName("response")
    public String response;
    @SerializedName("message")
    public String message;
}
