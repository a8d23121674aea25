package com.mellania.QKSMS.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.mellania.QKSMS.common.BaseApplication;

/**
 * Posts a prebuilt notification under id, creating its channel first when one is given.
 */
class Notifications$2 implements Runnable
{
    NotificationChannel channel;
    int id;
    Notification notification;
    @Override
    public void run() {
        // This lookup sits outside the try, so a failure here propagates out of run.
        final NotificationManager notificationManager = (NotificationManager)BaseApplication.getContext().getSystemService("notification");
        try {
            final NotificationChannel channel = this.channel;
            if (channel != null) {
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(this.id, this.notification);
        }
        catch (Exception ex) {}
    }
}
