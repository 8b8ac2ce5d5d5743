/*
 * Pairs the raw data string of a notification with its read state.
 */
package com.selvolio.myapps.model;

public class NotificationResponse {
    public String notificationData;
    public boolean isRead;
    public boolean mark_all_read;

    /**
     * Sets notificationData and isRead from the arguments.
     */
    public NotificationResponse(String notificationData, boolean isRead) {
        this.notificationData = notificationData;
        this.isRead = isRead;
        this.mark_all_read = mark_all_read;
    }

}
