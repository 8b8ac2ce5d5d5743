/*
 * Holds NotificationResponse entries; the list field is not annotated for Gson.
 */
package com.selvolio.myapps.model;

import java.util.ArrayList;

public class NotificationDetailModelList {
    public ArrayList<NotificationResponse> notificationResponseArrayList;
}
