/*
 * Builds and posts new-message notifications and plays a throttled vibration and ringtone. init
 * must run before the other methods, since it sets the context and the notification manager. Each
 * background message adds its sender to fromUsers, so the summary counts distinct contacts. reset
 * empties that set and removes the background notification.
 */
package net.bravatra.library.easemob.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.com.firstedu.kids.R;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

import net.bravatra.library.utils.AndroidUtils;

/**
 * 新消息通知：后台时显示发来消息的联系人数和未读条数，点击打开聊天页面；前台时只提示一下
 */
public abstract class BaseChatNotifier {
    /**
     * Using separate ids keeps the brief foreground notice from replacing the background one.
     */
    private static final int NOTIFY_ID = 341;
    private static final int FOREGROUND_NOTIFY_ID = 365;
    protected Context context;
    protected NotificationManager notificationManager;
    /**
     * Distinct senders since the last reset; the set counts each sender once, however many
     * messages arrive.
     */
    private final Set<String> fromUsers = new HashSet<String>();
    /**
     * Time of the last vibration and ringtone, in milliseconds.
     */
    private long lastNotifyTime;

    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public abstract void onNewMessage(EMMessage message);

    public void reset() {
        fromUsers.clear();
        notificationManager.cancel(NOTIFY_ID);
    }

    protected void sendNotification(EMMessage message, boolean foreground) {
        String notifyText = message.getFrom() + ": " + AndroidUtils.getMessageSummary(message, context);
        if (!foreground) {
            fromUsers.add(message.getFrom());
        }
        // For example, messages from two senders with five unread give "2个联系人发来5条消息".
        String summary = fromUsers.size() + "个联系人发来" + EMChatManager.getInstance().getUnreadMsgsCount() + "条消息";
        // NEW_TASK is needed because the context that starts the activity need not be an activity.
        Intent intent = new Intent().setClassName(context, "cn.com.ixvemex.kids.ui.ChatActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A one-to-one chat opens with the sender. Any other type opens with the recipient id,
        // with chatType 2 for GroupChat and 3 for the rest.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            intent.putExtra("userId", message.getFrom());
        } else {
            intent.putExtra("userId", message.getTo());
            intent.putExtra("chatType", message.getChatType() == EMMessage.ChatType.GroupChat ? 2 : 3);
        }
        // Reusing request code NOTIFY_ID with FLAG_UPDATE_CURRENT makes each new message replace
        // the extras of the earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentTitle(context.getString(R.string.app_name)).setTicker(notifyText)
                .setContentText(summary).setContentIntent(pendingIntent).build();
        // In the foreground the notice is posted and cancelled at once, so it does not stay in the
        // notification list.
        if (foreground) {
            notificationManager.notify(FOREGROUND_NOTIFY_ID, notification);
            notificationManager.cancel(FOREGROUND_NOTIFY_ID);
        } else {
            notificationManager.notify(NOTIFY_ID, notification);
        }
    }

    protected void onMessageNotified(EMMessage message) {
        playNotification(message);
    }

    /** 震动并响铃，一秒内只提示一次 */
    public void playNotification(EMMessage message) {
        long now = System.currentTimeMillis();
        // Calls under 1000 ms after the last prompt are dropped; one at 1500 ms after a prompt at
        // 1000 ms is skipped, since the gap is 500.
        if (now - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = now;
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The ringtone is null when none can be found for the default notification sound.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
