/*
 * Posts a placeholder notification and, where Notification has an extraNotification object with a
 * setMessageCount method, sets the launcher icon count on it by reflection.
 */
package com.bb.aa.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvezo.in.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationBadge {
    /**
     * 创建Notification，通过extraNotification设置桌面Icon上显示的数字
     */
    public static void setBadgeCount(Context context, int number) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setContentTitle("title")
                .setContentText("text")
                .setSmallIcon(R.mipmap.icon_login_logo)
                .build();
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            // Any reflective failure is printed and the notification is still posted, only without
            // a count.
            method.invoke(extraNotification, number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fixed id 0 makes each call replace the previous badge notification instead of adding
        // another.
        manager.notify(0, notification);
    }
}
