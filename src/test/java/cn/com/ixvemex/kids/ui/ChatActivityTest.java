/*
 * Drives ChatActivity under Robolectric against the in-process EMChatManager, checking both the
 * screen and the EMConversation the manager keeps for PEER. The tests cover a text with a smiley,
 * a notification with an unread count while the app is in the background, refusal of empty input,
 * and resending a failed message through a confirm activity. A video is recorded through
 * GetVideoActivity's grid and RecorderVideoActivity, with Scanner registered as the media store.
 * openChat, type and deliver are shared helpers, and the tests call them only after Host.loggedIn
 * has given EMChatManager a current user.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J28: chat with a family member after the app's login, through the Easemob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * The family member's chat id: openChat opens its conversation and deliver sends from it, so
     * getConversation(PEER) reads the same conversation the screen shows.
     */
    static final String PEER = "13800002802";

    @Test
    public void textWithSmileyIsSentAndShown() throws Exception {
        ChatActivity chat = openChat("13800002801");
        type(chat, "你好");
        // The emoticon button shows the expression grid; clicking its item 0 appends that smiley's
        // code after the typed text, so the input reads the text followed by [):].
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        GridView smileys = (GridView) chat.findViewById(R.id.expression_grid);
        smileys.performItemClick(null, 0, 0);
        assertEquals("你好[):]", input(chat).getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        // The last message is read right after the click, while its send may still be running, so
        // the next line polls its status instead of asserting it at once.
        EMMessage sent = EMChatManager.getInstance().getConversation(PEER).getLastMessage();
        // Both conditions are polled together: the list must show the text and the message object
        // must reach SUCCESS.
        Host.until(() -> Host.texts(chat).contains("你好[):]") && sent.status == EMMessage.Status.SUCCESS);
        assertEquals("", input(chat).getText().toString());
        assertEquals("你好[):]", ((TextMessageBody) sent.getBody()).getMessage());
    }

    @Test
    public void messageFromFamilyIsNotifiedWithUnreadCountAndShown() throws Exception {
        Host.loggedIn("13800002803");
        Context context = RuntimeEnvironment.getApplication();
        // A process list holding only the app's own package is built and marked
        // IMPORTANCE_BACKGROUND; the test expects a notification for incoming messages in this
        // state rather than only an on-screen message.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, new String[]{context.getPackageName()});
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        deliver("宝宝今天吃饭了吗");
        deliver("记得带伞");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notification 0 is read: two messages from one sender are expected to merge into one
        // notification whose text counts 1 contact and 2 messages.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("1个联系人发来2条消息", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Launching the notification's saved content intent opens the chat as a tap would; once
        // both messages show, PEER's unread count must be back to 0.
        Activity chat = Host.launch(shadowOf(notification.contentIntent).getSavedIntent());
        Host.until(() -> Host.texts(chat).contains("记得带伞"));
        assertTrue(Host.texts(chat).contains("宝宝今天吃饭了吗"));
        assertEquals(0, EMChatManager.getInstance().getConversation(PEER).getUnreadMsgCount());
    }

    @Test
    public void emptyMessageIsRefusedAndFailedSendIsResent() throws Exception {
        ChatActivity chat = openChat("13800002804");
        EMConversation conversation = EMChatManager.getInstance().getConversation(PEER);
        // With an empty input the send button is GONE; clicking it anyway must add nothing, so the
        // message count stays 0.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, conversation.getAllMsgCount());

        // the chat connection is lost: the send fails and the message shows its fail icon
        String me = EMChatManager.getInstance().getCurrentUser();
        EMChatManager.getInstance().logout(null);
        type(chat, "在吗");
        chat.findViewById(R.id.btn_send).performClick();
        ListView list = chat.getListView();
        // Exactly one row is expected, and its msg_status view is the fail icon that becomes
        // visible when the send fails.
        Host.until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.msg_status).getVisibility() == View.VISIBLE);
        View failIcon = list.getChildAt(0).findViewById(R.id.msg_status);
        assertEquals("发送失败，请检查网络连接", ShadowToast.getTextOfLatestToast());

        // Logging back in with an empty password and NoCallback: the test ignores the login result
        // and checks only the resend outcome.
        EMChatManager.getInstance().login(me, "", new NoCallback());
        failIcon.performClick();
        // The fail icon starts this package's AlertDialog activity, not android.app's, as the
        // confirm step; the test launches it itself from the recorded intent.
        Intent confirm = Host.nextStarted();
        assertEquals(AlertDialog.class.getName(), confirm.getComponent().getClassName());
        Activity dialog = Host.launch(confirm);
        assertTrue(Host.texts(dialog).contains("确认重发该消息？"));
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog's result code and intent are handed to chat with receiveResult, the step that
        // makes chat resend the failed message.
        shadowOf(chat).receiveResult(confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Host.until(() -> conversation.getLastMessage().status == EMMessage.Status.SUCCESS
                && list.getChildAt(0).findViewById(R.id.msg_status).getVisibility() == View.GONE);
        // The resend reuses the failed message instead of adding one, so the conversation still
        // holds 1 message.
        assertEquals(1, conversation.getAllMsgCount());
    }

    /** The device's media scanner: a scanned file is a video of four seconds. */
    public static class Scanner extends GetVideoActivityTest.Media {
        /**
         * Static so that query sees the path that call stored; while it is null, query returns a
         * cursor with no rows.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Records the scanned path and answers with one fixed content URI under EXTRA_STREAM,
            // whatever method is called.
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (scanned != null) {
                // The row assumes exactly two requested columns, the path first and 4000 second;
                // recordedVideoIsSent expects a length of 4, so 4000 ms is expected to become 4
                // seconds.
                cursor.addRow(new Object[]{scanned, 4000});
            }
            return cursor;
        }
    }

    @Test
    public void recordedVideoIsSent() throws Exception {
        // External storage is reported mounted and Scanner is registered under
        // MediaStore.AUTHORITY before the chat opens, so the recording flow reaches it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Scanner.class, MediaStore.AUTHORITY);
        ChatActivity chat = openChat("13800002805");
        chat.findViewById(R.id.btn_video).performClick();
        Activity grid = Host.opened(chat);
        ((GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        RecorderVideoActivity recorder = (RecorderVideoActivity) Host.opened(grid);
        recorder.findViewById(R.id.recorder_start).performClick();
        // the camera's clip
        Files.write(Paths.get(recorder.outputPath), "ftypmp42 a short clip".getBytes("UTF-8"));
        recorder.findViewById(R.id.recorder_stop).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(recorder::isFinishing);
        // Results go back one level at a time, recorder to grid and then grid to chat; chat can
        // send the video only after both steps.
        Host.back(grid, recorder);
        Host.back(chat, grid);
        EMMessage sent = EMChatManager.getInstance().getConversation(PEER).getLastMessage();
        Host.until(() -> sent.status == EMMessage.Status.SUCCESS);
        assertEquals(recorder.outputPath, ((VideoMessageBody) sent.getBody()).getLocalUrl());
        // 4 comes from Scanner's 4000 in the duration column.
        assertEquals(4, ((VideoMessageBody) sent.getBody()).getLength());
    }

    /** Logged in to the app and so to the chat, then the chat with a family member opened as its host does. */
    static ChatActivity openChat(String phone) throws Exception {
        // Logging in first is required: the chat needs a current user before ChatActivity opens
        // with userId PEER.
        Host.loggedIn(phone);
        return (ChatActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", PEER));
    }

    static EditText input(ChatActivity chat) {
        return (EditText) chat.findViewById(R.id.et_sendmessage);
    }

    /**
     * The input is clicked first, then the text is appended after whatever is already there.
     */
    static void type(ChatActivity chat, String text) {
        input(chat).performClick();
        input(chat).append(text);
    }

    /** A message the family member sends from their own device. */
    static void deliver(String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(PEER);
        message.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().deliverMessage(message);
    }

    /**
     * Ignores every callback, for calls whose outcome the test checks some other way.
     */
    static class NoCallback implements EMCallBack {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
