/*
 * Each task looks up the NotificationManager from the application context only when run, so its
 * package-visible fields must be set before then. Posting tasks register the channel first when
 * one is set, and every task discards exceptions raised inside its try block.
 */
package com.mellania.QKSMS.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.mellania.QKSMS.common.BaseApplication;

/**
 * Declares no fields or methods of its own; it only holds the tasks that post and cancel
 * notifications.
 */
public class Notifications
{
    /**
     * Defers builder.build() until run, so the notification reflects the builder's state at that
     * moment rather than when the task was filled.
     */
    static class PostFromBuilder implements Runnable
    {
        NotificationCompat.Builder builder;
        NotificationChannel channel;
        int id;
        @Override
        public void run() {
            try {
                final NotificationManager notificationManager = (NotificationManager)BaseApplication.getContext().getSystemService("notification");
                final NotificationChannel channel = this.channel;
                if (channel != null) {
                    // The channel is registered before notify because, on platform versions that
                    // use channels, a notification aimed at a channel that does not yet exist is
                    // not shown.
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(this.id, this.builder.build());
            }
            catch (Exception ex) {}
        }
    }

    static class PostNotification implements Runnable
    {
        NotificationChannel channel;
        int id;
        Notification notification;
        @Override
        public void run() {
            // This lookup sits outside the try, so a failure here reaches the caller instead of
            // being discarded.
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

    static class CancelNotification implements Runnable
    {
        int id;
        @Override
        public void run() {
            final NotificationManager notificationManager = (NotificationManager)BaseApplication.getContext().getSystemService("notification");
            try {
                notificationManager.cancel(this.id);
            }
            catch (Exception ex) {}
        }
    }
}
