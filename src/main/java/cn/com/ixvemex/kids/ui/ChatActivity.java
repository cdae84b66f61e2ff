/*
 * Chat screen for one conversation, chosen by the "userId" and "chatType" extras. chatType 3 is a
 * chat room, 2 a group, and any other value one-to-one; the default is 1. For a chat room,
 * onCreate does not call setupViews or loadMessages; it registers a room listener and joins the
 * room, handing a progress dialog to ChatRoomJoinCallback. Each message kind is built by its own
 * sender and passed to sendMessage, which adds it to the conversation and refreshes the list.
 * Picker results feed those senders through onActivityResult. Chat events arrive only while the
 * activity is registered, between onResume and onStop.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.ChatMessageAdapter;
import cn.com.ixvemex.kids.adapter.ExpressionAdapter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.easemob.helper.LoginManager;

/**
 * 聊天页面：与一个家庭成员（或群组、聊天室）收发文字、表情、图片、视频和位置
 */
public class ChatActivity extends Activity implements EMEventListener {
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    public static final int REQUEST_CODE_MAP = 4;
    public static final int REQUEST_CODE_PICK_CONTACT = 16;
    public static final int REQUEST_CODE_LOCAL = 19;
    public static final int REQUEST_CODE_SELECT_VIDEO = 23;
    public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;
    /**
     * The context-menu activity returns these result codes. They differ from RESULT_OK, so
     * onActivityResult checks them in their own branch.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;
    /**
     * The chatType value for chat rooms. It decides whether onCreate joins a room and whether
     * onDestroy leaves it.
     */
    static final int CHATTYPE_CHATROOM = 3;

    /**
     * Set in onCreate and cleared in onDestroy. Other code can reach the open chat through it.
     */
    public static ChatActivity activityInstance;
    String chatId;
    int chatType;
    EMChatRoom room;
    EMConversation conversation;
    ChatMessageAdapter adapter;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    boolean isLoading;
    boolean hasMoreMessages = true;
    EditText inputText;
    View inputBar;
    View emojiLayout;
    View keyboardLayout;
    View recordLayout;
    View moreLayout;
    View extraLayout;
    View voiceButton;
    View sendButton;
    View expressionPanel;
    ImageView imageView;
    Drawable[] drawables;
    /**
     * Keeps the message to forward from the context-menu choice until the contact picker returns.
     */
    private EMMessage forwardMessage;
    private ChatRoomChangeListener roomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        // A missing chatType falls back to 1, a one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", 1);
        chatId = getIntent().getStringExtra("userId");
        initView();
        ((TextView) findViewById(R.id.name)).setText(chatId);
        if (chatType == CHATTYPE_CHATROOM) {
            roomListener = new ChatRoomChangeListener(this);
            EMChatManager.getInstance().addChatRoomChangeListener(roomListener);
            ProgressDialog dialog = ProgressDialog.show(this, "", "正在加入聊天室...");
            EMChatManager.getInstance().joinChatRoom(chatId, new ChatRoomJoinCallback(this, dialog));
        } else {
            setupViews();
            loadMessages();
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        inputText = (EditText) findViewById(R.id.et_sendmessage);
        inputBar = findViewById(R.id.edittext_layout);
        emojiLayout = findViewById(R.id.more);
        keyboardLayout = findViewById(R.id.iv_emoticons_normal);
        recordLayout = findViewById(R.id.iv_emoticons_checked);
        moreLayout = findViewById(R.id.ll_face_container);
        extraLayout = findViewById(R.id.ll_btn_container);
        voiceButton = findViewById(R.id.btn_more);
        sendButton = findViewById(R.id.btn_send);
        expressionPanel = findViewById(R.id.expression_grid);
        inputText.setOnClickListener(new ChatInputClickListener(this));
        inputText.setOnFocusChangeListener(new ChatInputFocusListener(this));
        inputText.addTextChangedListener(new ChatInputTextWatcher(this));
        List<String> smiles = new ArrayList<String>();
        // Builds emoji names ee_1 through ee_8 and then a delete entry, so the expression grid has
        // 9 cells, with delete last.
        for (int i = 1; i <= 8; i++) {
            smiles.add("ee_" + i);
        }
        smiles.add("delete_expression");
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, smiles);
        ((GridView) expressionPanel).setAdapter(expressionAdapter);
        ((GridView) expressionPanel).setOnItemClickListener(new ChatSmileItemClickListener(this, expressionAdapter));
    }

    void setupViews() {
        adapter = new ChatMessageAdapter(this, chatId);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new ChatTouchListener(this));
        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
    }

    void loadMessages() {
        // sendMessage and the resend and delete paths use conversation, so this has to run before
        // any message is sent or changed.
        conversation = EMChatManager.getInstance().getConversation(chatId);
        adapter.refreshSelectLast();
    }

    public String getToChatUsername() {
        return chatId;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Hides only the soft keyboard, and only when some view has focus.
     */
    void hideInputPanels() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Any id not listed below falls to the default case and finishes the activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendText(inputText.getText().toString());
                break;
            case R.id.btn_more:
                // 打开或收起更多面板
                hideInputPanels();
                // The panel opens showing the extra buttons when it is hidden or when the emoji
                // grid is showing. Otherwise the whole panel closes.
                if (emojiLayout.getVisibility() == View.GONE || moreLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.VISIBLE);
                    extraLayout.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);
                    keyboardLayout.setVisibility(View.VISIBLE);
                    recordLayout.setVisibility(View.INVISIBLE);
                } else {
                    emojiLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_emoticons_normal:
                // 显示表情
                hideInputPanels();
                emojiLayout.setVisibility(View.VISIBLE);
                keyboardLayout.setVisibility(View.INVISIBLE);
                recordLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_emoticons_checked:
                keyboardLayout.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.INVISIBLE);
                moreLayout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_picture:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_LOCAL);
                break;
            case R.id.btn_video:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
                break;
            case R.id.btn_location:
                startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_CODE_MAP);
                break;
            default:
                finish();
                break;
        }
    }

    /** 发送文本消息，空白内容不发送 */
    public void sendText(String content) {
        // An empty string sends nothing. The input box is cleared only after a message is sent.
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.addBody(new TextMessageBody(content));
            sendMessage(message);
            inputText.setText("");
        }
    }

    private void sendPicture(String filePath) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(new File(filePath)));
        sendMessage(message);
    }

    private void sendVideo(String filePath, String thumbPath, int length) {
        File videoFile = new File(filePath);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
        // The body carries the video file, the thumbnail path, the length, and the file size in
        // bytes.
        message.addBody(new VideoMessageBody(videoFile, thumbPath, length, videoFile.length()));
        sendMessage(message);
    }

    private void sendLocation(double latitude, double longitude, String address) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        message.addBody(new LocationMessageBody(address, latitude, longitude));
        sendMessage(message);
    }

    /** 消息加入会话，由列表显示时发出 */
    private void sendMessage(EMMessage message) {
        // chatType 2 marks the message as a group chat and 3 as a chat room. Any other value keeps
        // the default chat type.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setReceipt(chatId);
        // The message is only added to the conversation here; refreshSelectLast redraws the list
        // and jumps to the new last item.
        conversation.addMessage(message);
        adapter.refreshSelectLast();
        // RESULT_OK tells the caller that this chat changed.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch does not depend on RESULT_OK, because the menu answers with its own codes 1
        // to 3. Without data, a menu result falls through to the branch below.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
            int position = data.getIntExtra("position", -1);
            EMMessage message = adapter.getMessage(position);
            if (resultCode == RESULT_CODE_COPY) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                        ClipData.newPlainText(null, ((TextMessageBody) message.getBody()).getMessage()));
            } else if (resultCode == RESULT_CODE_DELETE) {
                conversation.removeMessage(message.getMsgId());
                // After a delete, the list scrolls to the item above; for example, deleting
                // position 5 scrolls to 4.
                adapter.scrollToPosition(position - 1);
            } else if (resultCode == RESULT_CODE_FORWARD) {
                forwardMessage = message;
                startActivityForResult(new Intent(this, PickContactNoCheckboxActivity.class), REQUEST_CODE_PICK_CONTACT);
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // These codes all resend a message. They reset its status to CREATE and scroll to
                // it.
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 14:
                    // 重发：改回新建状态，列表显示时再次发出
                    int position = data.getIntExtra("position", -1);
                    // The "position" extra is used as an index into the conversation.
                    conversation.getMessage(position).status = EMMessage.Status.CREATE;
                    adapter.scrollToPosition(position);
                    break;
                case REQUEST_CODE_ADD_TO_BLACKLIST:
                    ProgressDialog dialog = ProgressDialog.show(this, "", "正在移入黑名单...");
                    // The blacklist call runs on a new thread, with the progress dialog passed
                    // along for the runnable to handle.
                    new Thread(new ChatBlockUserRunnable(this, getToChatUsername(), dialog)).start();
                    break;
                case REQUEST_CODE_LOCAL:
                    sendPicture(getImagePath(data.getData()));
                    break;
                case REQUEST_CODE_SELECT_VIDEO:
                    String path = data.getStringExtra("path");
                    // The picker returns the duration in milliseconds and the message takes
                    // seconds; for example, 65432 becomes 65. The thumbnail path is null if none
                    // could be saved.
                    sendVideo(path, saveVideoThumb(path), data.getIntExtra("dur", 0) / 1000);
                    break;
                case REQUEST_CODE_MAP:
                    // Missing coordinates default to 0.
                    sendLocation(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), data.getStringExtra("address"));
                    break;
                case REQUEST_CODE_PICK_CONTACT:
                    forward(data.getStringExtra("username"));
                    break;
            }
        }
    }

    private String getImagePath(Uri uri) {
        // The uri's own path is the fallback when the query returns no cursor or no row.
        String path = uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** 视频的缩略图存为图片文件，取不到时为null */
    private String saveVideoThumb(String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The file name includes the current milliseconds, so separate saves get separate names.
        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Saved as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** 转发给选中的联系人，并打开与其的聊天 */
    private void forward(String username) {
        // The forwarded copy is a new outgoing message of the same type, reusing the original body
        // and addressed to the chosen user.
        EMMessage message = EMMessage.createSendMessage(forwardMessage.getType());
        message.addBody(forwardMessage.getBody());
        message.setReceipt(username);
        EMChatManager.getInstance().getConversation(username).addMessage(message);
        // Opens a one-to-one chat with that user, with the default chatType, and closes this one.
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", username));
        finish();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) event.getData();
                // In a one-to-one chat the peer is the sender. In group and room messages, "to"
                // holds the chat id.
                String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                if (username.equals(getToChatUsername())) {
                    adapter.refreshSelectLast();
                } else {
                    // Messages for other chats are passed to the notifier instead of this list.
                    LoginManager.getInstance().getNotifier().onNewMessage(message);
                }
                break;
            case EventOfflineMessage:
                // Offline messages refresh the list without jumping to the last item.
                adapter.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null for a chat room when setupViews has not run yet.
        if (adapter != null) {
            adapter.refresh();
        }
        // Registered here and unregistered in onStop, so events are handled only while the
        // activity is started.
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
        // roomListener is set only for chat rooms, so only room chats remove it and leave the
        // room.
        if (roomListener != null) {
            EMChatManager.getInstance().removeChatRoomChangeListener(roomListener);
            EMChatManager.getInstance().leaveChatRoom(chatId);
        }
    }
}
