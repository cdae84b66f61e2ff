/*
 * Posts a status-bar notification that opens the given Intent when tapped and plays the default
 * sound. A static counter supplies both the PendingIntent request code and the notification id.
 * Each call takes the current value and then increments it, so successive notifications get
 * distinct ids and do not replace one another.
 */
package net.bravatra.library.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

/**
 * 状态栏通知助手
 */
public class NotificationHelper {
    /**
     * 通知的ID
     */
    private static int notificationId = 0;


    /**
     * 显示一条状态栏通知
     *
     * @param context              Context
     * @param noticeText           the notice text to show
     * @param notificationDrawable notice icon
     * @param intent               jumping
     * @param title                通知标题
     * @return 本次通知使用的ID
     */
    public static int showNotification(Context context, String noticeText, int notificationDrawable, Intent intent, String title) {
        // 取得系统的NotificationManager服务
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        String showTime = Calendar.getInstance().getTime().toString();
        long when = System.currentTimeMillis();
        String tick = title + " " + noticeText;

        // 规定当用户点击该通知时跳转
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification once it is tapped, and the ticker joins title and
        // text with one space, e.g. "Update" and "Done" give "Update Done".
        builder.setAutoCancel(true).setContentTitle(title).setContentIntent(contentIntent).setContentText(noticeText)
                .setTicker(tick).setWhen(when).setSmallIcon(notificationDrawable);
        Notification notification = builder.build();
        // The sound flag is OR-ed into the defaults of the already built Notification, so it is
        // added to whatever defaults the builder set.
        notification.defaults |= Notification.DEFAULT_SOUND; // 通知声音
        // 发送该通知

        notificationManager.notify(notificationId, notification);

        // The value before the increment is returned so the caller can cancel this exact
        // notification: the first call returns 0, the next returns 1.
        int tempId = notificationId;
        notificationId++;

        return tempId;
    }
}
