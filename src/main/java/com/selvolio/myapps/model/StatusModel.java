/*
 * A generic status reply: response, status and message, plus user_status and the last_id and
 * last_contact_id values, all Strings that stay null when absent.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class StatusModel {

    @SerializedName("response")
    public String response;
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;

    @SerializedName("user_status")
    public String user_status;

    @SerializedName("last_id")
    public String last_id;

    @SerializedName("last_contact_id")
    public String last_contact_id;

}
