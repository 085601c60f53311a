package com.cydanix.singlewikia.push;

import java.io.Serializable;

/**
 * A push message as the app received it, with the id of the notification that shows it.
 */
public class PushPayload implements Serializable {

    private final int notificationId;
    private final String url;
    private final String title;
    private final String body;

    public PushPayload(int notificationId, String url, String title, String body) {
        this.notificationId = notificationId;
        this.url = url;
        this.title = title;
        this.body = body;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
