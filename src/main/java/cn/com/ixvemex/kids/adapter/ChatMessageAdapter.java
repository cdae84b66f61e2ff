/*
 * Shows one chat conversation as a list, from a snapshot array of its messages. Reloads and
 * scrolls are queued as codes 0, 1 and 2 on a ChatRefreshHandler, so they run one after another.
 * getView picks a received or sent row layout and shows a time header. It then fills text, image,
 * video, location or summary content, and for sent messages it shows the send status. A sent
 * message whose status is not SUCCESS, FAIL or INPROGRESS is passed to EMChatManager.sendMessage
 * from inside getView. Image and video sends in progress get one polling Timer per message id,
 * kept in timers.
 */
package cn.com.ixvemex.kids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.BaiduMapActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import net.bravatra.library.async.ChatImageLoadTask;
import net.bravatra.library.async.ImageLoadTask;
import net.bravatra.library.easemob.ImageCache;
import net.bravatra.library.easemob.utils.UserHelper;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.SmileUtils;

/**
 * 聊天消息列表：显示会话消息的快照，新建的发送消息在显示时发出
 */
public class ChatMessageAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Holds the same Activity object as activity; both are set once in the constructor.
     */
    Context chatActivity;
    /**
     * Looked up by username once, in the constructor, and kept for the adapter's whole life.
     */
    EMConversation conversation;
    /**
     * Starts as an empty array, so getCount returns 0 and the list has no rows until a message
     * array is assigned.
     */
    EMMessage[] messages = new EMMessage[0];
    private final LayoutInflater inflater;
    /**
     * Built with this adapter so the codes it handles can reach it: 0 reloads, 1 scrolls to the
     * last row, 2 scrolls to the position carried in arg1.
     */
    private final ChatRefreshHandler handler = new ChatRefreshHandler(this);
    /**
     * Maps a message id to its progress Timer; a key that is present means polling already runs
     * for that message.
     */
    private final Map<String, Timer> timers = new HashMap<String, Timer>();

    public ChatMessageAdapter(Activity activity, String username) {
        this.activity = activity;
        this.chatActivity = activity;
        inflater = LayoutInflater.from(activity);
        conversation = EMChatManager.getInstance().getConversation(username);
    }

    /** 重新读取会话消息 */
    public void refresh() {
        // Queues at most one pending reload: while code 0 is still waiting, that reload will read
        // the conversation anyway, so a burst of calls causes a single reload.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    /** 刷新并滚到最后一条 */
    public void refreshSelectLast() {
        // The reload is sent before the scroll, and a Handler delivers these in send order, so the
        // scroll acts on the reloaded list; unlike refresh, this always queues a reload.
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(1);
    }

    /** 刷新并滚到指定位置 */
    public void scrollToPosition(int position) {
        handler.sendEmptyMessage(0);
        // The target position travels in arg1 of message code 2.
        handler.sendMessage(handler.obtainMessage(2, position, 0));
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    public EMMessage getMessage(int position) {
        // There is no bounds check: position must be within 0 to getCount() - 1, or the array
        // access throws.
        return messages[position];
    }

    @Override
    public EMMessage getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is used as the id, so an id can point to a different message after a
        // reload.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types match the two row layouts getView inflates, so ListView only hands back a
        // recycled row of the right direction.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any direction other than RECEIVE counts as sent and uses type 1.
        return getMessage(position).direct == EMMessage.Direct.RECEIVE ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getMessage(position);
        MessageViewHolder holder;
        if (convertView == null) {
            // The layout follows the direction with the same test as getItemViewType, which keeps
            // recycled rows and types in step.
            convertView = inflater.inflate(message.direct == EMMessage.Direct.RECEIVE
                    ? R.layout.row_received_message : R.layout.row_sent_message, null);
            holder = new MessageViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.timestamp);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_chatimage);
            // progressView and progressBar name the same view, as do percentText and progressText,
            // and failIcon and errorView.
            holder.progressView = holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            holder.progressText = holder.percentText = (TextView) convertView.findViewById(R.id.percentage);
            holder.failIcon = holder.errorView = (ImageView) convertView.findViewById(R.id.msg_status);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // 与上一条相隔5分钟以上才显示时间
        if (position == 0 || message.getMsgTime() - getMessage(position - 1).getMsgTime() > 5 * 60 * 1000) {
            // The gap test is strict: with the previous message at 10:00:00, a message at 10:05:00
            // hides the header and one at 10:05:01 shows it. Row 0 always shows it.
            holder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(message.getMsgTime())));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        UserHelper.displayAvatar(activity, message.getFrom(), holder.avatarView);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            // Only received rows get this listener, and sent rows use the other view type, so a
            // recycled sent row never carries it.
            holder.avatarView.setOnLongClickListener(new MessageDialogLongClickListener(this, "移入到黑名单？", position));
        }
        // Image and video use the image view; every other type uses the text bubble. The next line
        // keeps exactly one of the two visible.
        holder.contentView.setVisibility(message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO ? View.GONE : View.VISIBLE);
        holder.imageView.setVisibility(holder.contentView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // Clears a click listener that a recycled location row may still hold; only the LOCATION
        // case sets a new one.
        holder.contentView.setOnClickListener(null);
        switch (message.getType()) {
            case TXT:
                // SPANNABLE keeps the emoji spans that SmileUtils builds into the text.
                holder.contentView.setText(SmileUtils.getSmiledText(activity, ((TextMessageBody) message.getBody()).getMessage()),
                        TextView.BufferType.SPANNABLE);
                holder.contentView.setOnLongClickListener(new TextMenuListener(this, position));
                break;
            case IMAGE:
                showImage(message, holder);
                holder.imageView.setOnLongClickListener(new ImageLongClickListener(this, position));
                break;
            case VIDEO:
                showVideo(message, holder);
                holder.imageView.setOnLongClickListener(new VideoLongClickListener(this, position));
                break;
            case LOCATION:
                LocationMessageBody location = (LocationMessageBody) message.getBody();
                holder.contentView.setText(location.getAddress());
                holder.contentView.setOnClickListener(new LocationClickListener(this, location));
                holder.contentView.setOnLongClickListener(new LocationMenuListener(this, position));
                break;
            // Every other message type shows the summary text from AndroidUtils.
            default:
                holder.contentView.setText(AndroidUtils.getMessageSummary(message, activity));
                holder.contentView.setOnLongClickListener(new VoiceMenuListener(this, position));
                break;
        }
        if (message.direct == EMMessage.Direct.SEND) {
            // Status and resend apply only to sent rows. The fail icon gets its resend listener
            // here, but showSendStatus makes it visible only for FAIL.
            showSendStatus(message, holder);
            holder.failIcon.setOnClickListener(new ResendClickListener(this, position, message));
        }
        return convertView;
    }

    /**
     * On a cache hit, keyed by the local file path, this shows the bitmap and opens it on click
     * with the local path, message and remote URL. On a miss it shows the default image and passes
     * the paths, chat type, view, activity and message to an ImageLoadTask.
     */
    private void showImage(EMMessage message, MessageViewHolder holder) {
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        String localPath = body.getLocalUrl();
        Bitmap bitmap = ImageCache.getInstance().get(localPath);
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setOnClickListener(new ImageClickListener(this, localPath, message, body.getRemoteUrl()));
        } else {
            holder.imageView.setImageResource(R.drawable.default_image);
            new ImageLoadTask().execute(localPath, localPath, body.getRemoteUrl(), message.getChatType(), holder.imageView, activity, message);
        }
    }

    private void showVideo(EMMessage message, MessageViewHolder holder) {
        VideoMessageBody body = (VideoMessageBody) message.getBody();
        // A null local thumbnail path skips the cache; the default poster then stays and no load
        // task starts.
        Bitmap bitmap = body.getLocalThumb() == null ? null : ImageCache.getInstance().get(body.getLocalThumb());
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setOnClickListener(new VideoClickListener(this, message));
        } else {
            holder.imageView.setImageResource(R.drawable.default_video_poster);
            if (body.getLocalThumb() != null) {
                new ChatImageLoadTask().execute(body.getLocalThumb(), body.getThumbnailUrl(), holder.imageView, activity, message, this);
            }
        }
    }

    /** 发送消息的状态：新建的消息在此发出 */
    private void showSendStatus(EMMessage message, MessageViewHolder holder) {
        switch (message.status) {
            case SUCCESS:
            case FAIL:
                holder.progressBar.setVisibility(View.GONE);
                holder.percentText.setVisibility(View.GONE);
                // Both end states hide progress and percent; the fail icon shows only for FAIL.
                holder.failIcon.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
                break;
            case INPROGRESS:
                holder.failIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                if (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO) {
                    // getView runs on every rebind, so this check keeps one Timer per message id.
                    // The return has the same effect as break.
                    if (timers.containsKey(message.getMsgId())) {
                        return;
                    }
                    Timer timer = new Timer();
                    timers.put(message.getMsgId(), timer);
                    // Polls at once and then every 500 ms. The task receives the holder it updates
                    // and its own Timer.
                    timer.schedule(message.getType() == EMMessage.Type.IMAGE ? new ImageProgressTask(this, holder, message, timer)
                            : new VideoProgressTask(this, holder, message, timer), 0, 500);
                }
                break;
            // A message in any other status is sent from here. Image sends also show a percent
            // label that starts at 0%.
            default:
                holder.failIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                if (message.getType() == EMMessage.Type.IMAGE) {
                    holder.percentText.setVisibility(View.VISIBLE);
                    holder.percentText.setText("0%");
                    EMChatManager.getInstance().sendMessage(message, new ImageUploadCallBack(this, holder));
                } else {
                    EMChatManager.getInstance().sendMessage(message, new RetryCallBack(this, message, holder));
                }
                break;
        }
    }

    /** 发送结束后在UI线程更新该条消息 */
    void updateMessageStatus(EMMessage message, MessageViewHolder holder) {
        // runOnUiThread makes the row update run on the main thread, whichever thread calls this;
        // on the main thread it runs at once.
        activity.runOnUiThread(new MessageStatusUpdater(this, message, holder));
    }

    static class MessageViewHolder {
        TextView timeView;
        ImageView avatarView;
        TextView contentView;
        ImageView imageView;
        ProgressBar progressBar;
        ProgressBar progressView;
        TextView percentText;
        TextView progressText;
        ImageView failIcon;
        ImageView errorView;
    }

    /** 点击位置消息在地图上显示 */
    static class LocationClickListener implements View.OnClickListener {
        final ChatMessageAdapter adapter;
        final LocationMessageBody location;

        LocationClickListener(ChatMessageAdapter adapter, LocationMessageBody location) {
            this.adapter = adapter;
            this.location = location;
        }

        @Override
        public void onClick(View v) {
            // The map screen receives latitude, longitude and address as extras under these three
            // keys.
            adapter.activity.startActivity(new Intent(adapter.activity, BaiduMapActivity.class)
                    .putExtra("latitude", location.getLatitude()).putExtra("longitude", location.getLongitude())
                    .putExtra("address", location.getAddress()));
        }
    }
}
