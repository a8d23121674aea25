package com.mellania.QKSMS.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.mellania.QKSMS.common.BaseApplication;

/**
 * Posts one notification; builder, channel and id must be set before run.
 */
class Notifications$1 implements Runnable
{
    NotificationCompat.Builder builder;
    NotificationChannel channel;
    int id;
    @Override
    public void run() {
        // Any failure, including a null builder, is swallowed, so nothing is posted or reported.
        try {
            final NotificationManager notificationManager = (NotificationManager)BaseApplication.getContext().getSystemService("notification");
            final NotificationChannel channel = this.channel;
            // The channel must exist before notify can post to it.
            if (channel != null) {
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(this.id, this.builder.build());
        }
        catch (Exception ex) {}
    }
}
