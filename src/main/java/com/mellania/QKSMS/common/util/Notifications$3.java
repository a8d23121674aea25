package com.mellania.QKSMS.common.util;

import android.app.NotificationManager;

import com.mellania.QKSMS.common.BaseApplication;

/**
 * Removes the notification with this id and swallows any failure.
 */
class Notifications$3 implements Runnable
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
