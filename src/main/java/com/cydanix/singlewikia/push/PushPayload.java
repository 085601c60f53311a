/*
 * Carries a notification id through intent extras; being Serializable lets PushHelperActivity read
 * it back with getSerializableExtra and cancel that notification.
 */
package com.cydanix.singlewikia.push;

import java.io.Serializable;

/**
 * What a push notification's actions carry: the id of the notification to remove.
 */
public class PushPayload implements Serializable {

    private final int notificationId;

    public PushPayload(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
