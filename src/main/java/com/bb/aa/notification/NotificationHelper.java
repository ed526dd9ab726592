package com.bb.aa.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * 推送通知：建通知渠道，按标题、内容、小图标及可选的大视图和点击意图生成通知。
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "push";
    public static final String CHANNEL_NAME = "Push";

    private final Context context;
    private RemoteViews bigContentView;
    private PendingIntent contentIntent;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public NotificationHelper setBigContentView(RemoteViews view) {
        this.bigContentView = view;
        return this;
    }

    public NotificationHelper setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    /** The notification manager, with the push channel created (API 26+). */
    public NotificationManager getNotificationManager() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    public Notification buildNotification(String title, String content, int smallIcon) {
        getNotificationManager();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (bigContentView != null) {
            builder.setCustomBigContentView(bigContentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }
}
