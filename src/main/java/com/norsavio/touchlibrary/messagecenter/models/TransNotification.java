/*
 * Serializable holder of a notification's title, body and creation time, with the time kept as a
 * plain string.
 */
package com.norsavio.touchlibrary.messagecenter.models;

import java.io.Serializable;

/**
 * One notification sent to the customer (or to all customers).
 */
public class TransNotification implements Serializable {
    public String NotificationTitle;
    public String NotificationBody;
    public String CreatedAt;
}
