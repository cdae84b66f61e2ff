/*
 * Hosts the app's main screen: five tab fragments placed in one ViewFlipper and switched by a
 * RadioGroup, plus the chat session, invitation handling, upload-status banner, update download
 * and dialogs. onCreate builds the views, asks for an app update, may jump to the home tab and
 * starts the chat login. The chat contact, connection and event listeners are registered only in
 * onLoggedIn and removed in onDestroy. A static instance and a static ViewFlipper let other code
 * reach the most recently created screen. Contact events are written to UserStore and
 * InvitationStore and to the BaseApplication user map, and the unread label is then refreshed on
 * the UI thread.
 */
package cn.com.ixvemex.kids.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.BaseApplication;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomeLook;
import cn.com.ixvemex.kids.fragment.HomeMedals;
import cn.com.ixvemex.kids.fragment.HomeMine;
import cn.com.ixvemex.kids.fragment.HomePage;
import cn.com.ixvemex.kids.fragment.HomeWonderful;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bravatra.library.api.Api;
import net.bravatra.library.db.InvitationStore;
import net.bravatra.library.db.UserStore;
import net.bravatra.library.domain.FamilyInvitation;
import net.bravatra.library.domain.User;
import net.bravatra.library.easemob.helper.LoginManager;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

public class Main extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EMEventListener {
    private RadioGroup pageGroup;

    private RadioButton homeRadio;
    private RadioButton lookRadio;
    private RadioButton askRadio;
    private RadioButton findRadio;
    private RadioButton personalRadio;

    private ImageView tabImage;

    private RelativeLayout operateGuideLayout;

    private HomePage homePage;
    private HomeLook homeLook;
    private HomeWonderful wonderfulFragment;
    private HomeMedals medalsFragment;
    private HomeMine mineFragment;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Static, so every instance switches the flipper of the most recently created Main. Child
     * indices 0 to 4 follow the order in which initViews adds the fragments.
     */
    private static ViewFlipper container;
    /**
     * 连接状态文字展示结果
     */
    public TextView linkState;
    /**
     * Holds this activity, so messages posted to it are handled by MainMessageHandler with access
     * to the screen.
     */
    public Handler handler = new MainMessageHandler(this);
    /**
     * 账号在别处登录
     */
    public boolean isConflict = false;
    /**
     * Set in onCreate and returned by getInstance. onDestroy compares it with this to tell whether
     * a newer Main has already replaced this one.
     */
    private static Main instance = null;
    /**
     * Stays null until onLoggedIn runs. onDestroy tears down the chat listeners only when it is
     * non-null, so a screen whose login never finished removes nothing.
     */
    private ChatConnectionListener connectionListener = null;

    /**
     * Every download notification uses this one id, so each notify call replaces the same
     * status-bar entry and a single cancel removes it.
     */
    private static int notificationId = 220;
    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent pendingIntent;


    /**
     * initViews must run before selectHomeIfRefresh, which uses the radio buttons, the container
     * and homePage. The chat login is started last, and its listeners are attached later in
     * onLoggedIn rather than here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main);
        instance = this;
        initViews();
        checkUpdate();
        selectHomeIfRefresh();
        loginChat();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the getIntent calls below, and any later ones in
        // onLoggedIn, read the new extras. The conflict flag wins over account_removed, and the
        // handled flags keep each dialog from appearing twice.
        setIntent(intent);
        selectHomeIfRefresh();
        if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog();
        } else if (getIntent().getBooleanExtra("account_removed", false) && !removedHandled) {
            showRemovedDialog();
        }
        if (getIntent().getBooleanExtra("addMyBaby", false)) {

        }
    }

    private void selectHomeIfRefresh() {
        // Only an intent carrying isRefreshHomePage=true forces the home tab. It checks the radio,
        // shows child 0 and reloads the page in one step.
        if (getIntent().getBooleanExtra("isRefreshHomePage", false)) {//如果是刷新首页
            homeRadio.setChecked(true);
            container.setDisplayedChild(0);
            homePage.loadHomePage();
        }
    }

    public void refresHomePageDate() {
        if (homePage != null) {
            homePage.loadHomePage();
        }
    }

    /**
     * 显示获取勋章
     */
    public void showHomeMedals() {
        // Checking findRadio also fires onCheckedChanged, which selects child 3 as well. Child 3
        // is medalsFragment, the fourth fragment added in initViews.
        homeRadio.setChecked(false);
        findRadio.setChecked(true);
        container.setDisplayedChild(3);
        medalsFragment.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause, so
        // both calls are counted as one page visit.
        LoginManager.getInstance().getNotifier().reset();
        com.umeng.analytics.MobclickAgent.onPageStart("主界面");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面统计（暂停）
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("主界面");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * 停止百度定位
     */
    @Override
    protected void onDestroy() {
        // The client is only non-null if startLocation ran. Nulling it makes a repeated teardown
        // skip the stop.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (connectionListener != null) {
            // Clears the contact listener only if no newer Main has become the instance, because a
            // newer screen's onLoggedIn may have installed its own listener. The connection and
            // event listeners are always specific to this object, so they are removed
            // unconditionally.
            if (instance == this) {
                EMContactManager.getInstance().removeContactListener();
            }
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
            EMChatManager.getInstance().unregisterEventListener(this);
            connectionListener = null;
        }
        super.onDestroy();
    }

    public static Main getInstance() {
        return instance;
    }


    private void initViews() {
        operateGuideLayout = (RelativeLayout) findViewById(R.id.rl_operateGuide);
        operateGuideLayout.setOnClickListener(this);

        linkState = (TextView) this.findViewById(R.id.linkState);

        container = (ViewFlipper) this.findViewById(R.id.vf_container);
        pageGroup = (RadioGroup)this.findViewById(R.id.rg_page);
        pageGroup.setOnCheckedChangeListener(this);
        pageGroup.setOnClickListener(this);

        homeRadio = (RadioButton) this.findViewById(R.id.rb_homePage);
        lookRadio = (RadioButton) this.findViewById(R.id.rb_look);
        askRadio = (RadioButton) this.findViewById(R.id.rb_ask);
        findRadio = (RadioButton) this.findViewById(R.id.rb_find);
        personalRadio = (RadioButton) this.findViewById(R.id.rb_personalCenter);

        // The add order is the index contract used by onCheckedChanged and showHomeMedals: home 0,
        // look 1, wonderful 2, medals 3, mine 4. commitAllowingStateLoss lets the commit go
        // through even after the state has been saved.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        homePage = new HomePage();
        homeLook = new HomeLook();
        wonderfulFragment = new HomeWonderful();
        medalsFragment = new HomeMedals();
        mineFragment = new HomeMine();
        t.add(R.id.vf_container, homePage);
        t.add(R.id.vf_container, homeLook);
        t.add(R.id.vf_container, wonderfulFragment);
        t.add(R.id.vf_container, medalsFragment);
        t.add(R.id.vf_container, mineFragment);
        t.commitAllowingStateLoss();
    }

    /**
     * Handles the same conflict and account_removed extras as onNewIntent, in case the screen was
     * launched with them. The conflict flag again takes precedence.
     */
    final void onLoggedIn() {
        com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
        if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog();
        } else if (getIntent().getBooleanExtra("account_removed", false) && !removedHandled) {
            showRemovedDialog();
        }
        // The stores are created before the listeners are registered, because ContactEventListener
        // writes to userStore and requestStore as soon as events arrive.
        requestStore = new InvitationStore(this);
        userStore = new UserStore(this);
        EMContactManager.getInstance().setContactListener(new ContactEventListener());
        connectionListener = new ChatConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        EMChatManager.getInstance().registerEventListener(this);
    }

    public void refresBabayImage() {

    }

    public void refresBabayImageHomePersonal() {
        if (mineFragment != null) {
            mineFragment.refresh();
        }
    }


    private void refreshConversations() {
    }

    public void updateUnreadAddressLable() {
        // Posts the unread check to the UI thread, since contact callbacks that call this may
        // arrive on another thread.
        runOnUiThread(new MainUnreadCheckTask(this));
    }

    public int getUnreadAddressCountTotal() {
        // Reads only the special item_new_friends entry of the shared user map. With no such entry
        // the result is 0; if the entry has unread count 3, the result is 3.
        int unreadAddressCountTotal = 0;
        if (BaseApplication.getInstance().getUsers().get("item_new_friends") != null)
            unreadAddressCountTotal = BaseApplication.getInstance().getUsers().get("item_new_friends")
                    .getUnreadMsgCount();
        return unreadAddressCountTotal;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab's radio id to the flipper child of the fragment added for it. Any other id
        // leaves the display unchanged.
        switch (checkedId) {
            case R.id.rb_homePage:
                container.setDisplayedChild(0);
                break;
            case R.id.rb_look:
                container.setDisplayedChild(1);
                break;
            case R.id.rb_ask:
                container.setDisplayedChild(2);
                break;
            case R.id.rb_find:
                container.setDisplayedChild(3);
                break;
            case R.id.rb_personalCenter:
                container.setDisplayedChild(4);
                break;
            default:
                break;
        }

    }

    private View createTabView(int drawableResId, int tabString) {
        View view = getLayoutInflater().inflate(tabString, null);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(drawableResId);
        return view;
    }

    /**
     * The invitation is stored and the unread count raised before the label refresh, so
     * MainUnreadCheckTask reads the updated total.
     */
    private void notifyInvitation(FamilyInvitation invitation) {
        EMChatManager.getInstance().getConversation("").getUnreadMsgCount();
        // save invitation as message
        saveInvitation(invitation);
        // notify invitation view
        LoginManager.getInstance().getNotifier().playNotification(null);
        // refresh unread count
        updateUnreadAddressLable();
    }

    private void saveInvitation(FamilyInvitation invitation) {
        // Marks the new-friends entry as having unread items. A count of 0 becomes 1, and any
        // higher count is left as it is. The item_new_friends entry is expected to exist in the
        // user map.
        requestStore.saveInvitation(invitation);
        User user = BaseApplication.getInstance().getUsers()
                .get("item_new_friends");
        if (user.getUnreadMsgCount() == 0)
            user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
    }

    /**
     * 按两次返回键退出应用程序
     */
    private long lastBackPressTime;
    /**
     * In milliseconds. lastBackPressTime starts at 0, so the first press always shows the toast.
     * For example, a press at t=10000 followed by one at t=12000 (2000 ≤ 3000) closes the screen,
     * while a second press at t=14000 (4000 > 3000) restarts the window and shows the toast again.
     */
    private final int exitDelay = 3000;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > exitDelay) {
            lastBackPressTime = now;
            ToastUtils.showTextToast(this, "再按一次返回键关闭程序！", Toast.LENGTH_SHORT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_operateGuide://隐藏操作引导layout
                // The choice is saved in UserInfoStore as well as applied to the layout, so the
                // guide stays dismissed beyond this screen.
                UserInfoStore.getInstance().setOperateGuideShown(true);
                operateGuideLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Inner class, so its callbacks write through the enclosing Main's userStore, requestStore and
     * runOnUiThread. It depends on onLoggedIn having created those stores first.
     */
    public class ContactEventListener implements EMContactListener {
        final Main main = Main.this;
        @Override
        public void onContactAdded(List<String> usernameList) {
            // save contact
            Map<String, User> localUsers = BaseApplication.getInstance().getUsers();
            // New users are collected first and merged after the loop. Names already in the local
            // map are not saved to the database again, but their in-memory entry is replaced with
            // the freshly built User.
            Map<String, User> toAddUsers = new HashMap<String, User>();
            for (String username : usernameList) {
                User user = createUser(username);
                // add local user
                if (!localUsers.containsKey(username)) {
                    userStore.saveContact(user);
                }
                toAddUsers.put(username, user);
            }
            localUsers.putAll(toAddUsers);
        }

        @Override
        public void onContactDeleted(final List<String> usernameList) {
            // 被删除
            Map<String, User> localUsers = BaseApplication
                    .getInstance().getUsers();
            // Each deleted name is removed from memory, from the contact table and from the
            // invitation table. The UI update is then posted once for the whole list.
            for (String username : usernameList) {
                localUsers.remove(username);
                userStore.deleteContact(username);
                requestStore.deleteInvitation(username);
            }
            runOnUiThread(new RemovedFromChatTask(this, usernameList));
        }

        @Override
        public void onContactInvited(String username, String reason) {
            // 接到邀请的消息
            // 已经在数据库中存在，先删除原来的
            List<FamilyInvitation> familyInvitations = requestStore.getInvitations();
            // Only earlier invitations from this user that have no nickname are removed, so an
            // invitation that carries a nickname stays alongside the new one.
            for (FamilyInvitation familyInvitation : familyInvitations) {
                if (familyInvitation.getNickname() == null
                        && familyInvitation.getUserId().equals(username)) {
                    requestStore.deleteInvitation(username);
                }
            }

            // The new invitation records the sender, the current time and the request's reason
            // text, marked as BEINVITEED before it is saved and announced.
            FamilyInvitation familyInvitation = new FamilyInvitation();
            familyInvitation.setUserId(username);
            familyInvitation.setCreateTime(System.currentTimeMillis());
            familyInvitation.setRemark(reason);
            LogUtils.info("Main", username + "请求加你为好友,reason: " + reason);
            // 设置相应status
            familyInvitation
                    .setState(FamilyInvitation.InvitationState.BEINVITEED);
            notifyInvitation(familyInvitation);

        }

        @Override
        public void onContactAgreed(String username) {
            List<FamilyInvitation> familyInvitations = requestStore.getInvitations();
            // If any stored invitation already exists for this user, in any state, the agreement
            // is not recorded and no notification is played.
            for (FamilyInvitation familyInvitation : familyInvitations) {
                if (familyInvitation.getUserId().equals(username)) {
                    return;
                }
            }
            FamilyInvitation invitation = new FamilyInvitation();
            invitation.setUserId(username);
            invitation.setCreateTime(System.currentTimeMillis());
            LogUtils.info("Main", username + "同意了你的好友请求");
            invitation.setState(FamilyInvitation.InvitationState.BEAGREED);
            notifyInvitation(invitation);
        }

        @Override
        public void onContactRefused(String username) {
            // 联系人拒绝
            LogUtils.info(username, username + "拒绝了你的好友请求");
        }

    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only new messages go to the notifier. Offline messages and conversation-list changes
        // just call refreshConversations.
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                LoginManager.getInstance().getNotifier().onNewMessage(message);
                LogUtils.debug("Main 新消息", new Object[0]);
                refreshConversations();
                break;
            }
            case EventOfflineMessage:
                refreshConversations();
                break;
            case EventConversationListChanged:
                refreshConversations();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a contact and its index letter. The nick is used if present, otherwise the username.
     * item_new_friends gets an empty header, a leading digit gives "#", and otherwise the first
     * character's pinyin target is uppercased. The name must be non-empty, because charAt(0) is
     * read directly.
     */
    User createUser(String username) {
        User user = new User();
        user.setUsername(username);
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            // Guards against non-Latin results. If the first character's pinyin target starts with
            // anything outside a to z, such as "_", the header becomes "#".
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
        return user;
    }

    private UserStore userStore;
    private InvitationStore requestStore;

    /**
     * 账号在别处登录的dialog
     */
    AlertDialog.Builder conflictBuilder;

    final void showConflictDialog() {
        // The flag is set before anything else, so even when the activity is finishing and no
        // dialog appears, later intents carrying the conflict extra are ignored.
        conflictHandled = true;
        BaseApplication.getInstance().login((EMCallBack) null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                // The builder is kept and reused across calls, but each call creates and shows a
                // new dialog from it.
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new MainLogoutDialogListener(this));
                // Not cancelable, so only the OK button, handled by MainLogoutDialogListener,
                // closes the dialog. Showing a dialog on a closing window can throw, which is
                // caught and logged here.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
                isConflict = true;
            } catch (Exception e) {
                EMLog.e("Main", "---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * 帐号被移除的dialog
     */
    private boolean removedDialogShown = false;

    /**
     * Set to true the first time showRemovedDialog or showConflictDialog runs. From then on,
     * onNewIntent and onLoggedIn skip the matching dialog.
     */
    private boolean removedHandled;
    private boolean conflictHandled;

    /**
     * 账号被移除的dialog
     */
    AlertDialog.Builder removedBuilder;
    /**
     * 显示帐号被移除的dialog
     */
    final void showRemovedDialog() {
        // Follows the same steps as showConflictDialog: the flag is set first, the dialog is
        // skipped while finishing, it is not cancelable, and errors are logged. The OK button goes
        // to MainSessionDialogListener.
        removedHandled = true;
        BaseApplication.getInstance().login((EMCallBack) null);
        String st5 = getResources().getString(R.string.Remove_the_notification);
        if (!isFinishing()) {
            try {
                if (removedBuilder == null)
                    removedBuilder = new AlertDialog.Builder(this);
                removedBuilder.setTitle(st5);
                removedBuilder.setMessage(R.string.em_user_remove);
                removedBuilder.setPositiveButton(R.string.ok, new MainSessionDialogListener(this));
                removedBuilder.setCancelable(false);
                removedBuilder.create().show();
                removedDialogShown = true;
            } catch (Exception e) {
                EMLog.e("Main", "---------color userRemovedBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * 根据昵称设置用户的索引首字母
     */
	static void setUserHeader(String username, User user) {
		// Same header rule as createUser, applied to an existing User. The item_new_friends check
		// uses the username argument rather than the user's own name.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}


    private void loginChat() {
        String userName = UserInfoStore.getInstance().getUserName();
        // Login is only attempted when a user name is stored. The outcome goes to
        // MainChatLoginCallback, which receives this screen.
        if (!TextUtils.isEmpty(userName)) {
            //自动登录
            String password = "CHAT_PASSWORD_PLACEHOLDER";
            EMChatManager.getInstance().login(userName, password, new MainChatLoginCallback(this));
        }
    }
    public class ChatConnectionListener implements EMConnectionListener {
        final Main main = Main.this;
        @Override
        public void onDisconnected(final int error) {
            // Both strings are read on the callback's thread and handed to ChatErrorRunnable,
            // which runs on the UI thread together with the error code.
            final String st1 = getResources().getString(R.string.can_not_connect_chat_server_connection);
            final String st2 = getResources().getString(R.string.the_current_network);

            Main.this.runOnUiThread(new ChatErrorRunnable(this, error, st1, st2));
        }

        @Override
        public void onConnected() {
            boolean isAccountChatPrepared = LoginManager.getInstance().isAccountChatPrepared();
            boolean isFriendChatPrepared = LoginManager.getInstance().isFriendChatPrepared();
            // If the account or friend sync is missing, only the missing parts are registered.
            // Group sync is checked only inside this branch. When both are prepared, a relogin
            // thread runs instead and group state is not checked.
            if (!isAccountChatPrepared || !isFriendChatPrepared) {//注册监听
                if (!isAccountChatPrepared) {
                    Main.registerAccountListener();
                }
                if (!isFriendChatPrepared) {
                    Main.registerChatListener();
                }
                if (!LoginManager.getInstance().isGroupChatPrepared()) {
                    Main.registerGroupListener();
                }
            } else {
                new ChatReloginThread(this).start();
            }
        }

    }
    /**
     * Starts a contact sync whose result goes to ContactListCallback.
     */
    static void registerChatListener() {
        LoginManager.getInstance().syncContacts(new ContactListCallback());
    }

    static void registerAccountListener() {
        LoginManager.getInstance().syncChatData(new ChatLoginCallback());
    }
    /**
     * Uses the same syncChatData entry point as registerAccountListener, but with
     * BlackListCallback as the receiver.
     */
    static void registerGroupListener() {
        LoginManager.getInstance().syncChatData(new BlackListCallback());
    }

    String pendingUrl;
    /**
     * 新版本内容
     */
    String newVersionMessage;

    /**
     * 发表完成
     */
    public void publishComplete() {
        // Resets to the state described on publishState, hides the banner and reloads the look
        // tab's blackboards so the new post can appear.
        publishState = 1;//初始化状态
        if (null != linkState) {
            linkState.setVisibility(View.GONE);
        }
        if (homeLook != null) {
            homeLook.loadBlackboards();
        }
    }

    public void publishFailure() {
        // The failure dialog is created lazily once and only shown if it is not already on screen,
        // so repeated failures never stack dialogs. The banner stays visible with the failure text
        // and colors.
        publishState = 0;
        createPublishFailureDialog();
        if (failureDialog != null && !failureDialog.isShowing()) {
            failureDialog.show();
        }
        if (null != linkState) {
            linkState.setText("上传失败");
            linkState.setTextColor(getResources().getColor(R.color.white));
            linkState.setBackgroundColor(getResources().getColor(R.color.link_state_color_failure));
            linkState.setOnClickListener(new MainNoopClickListener(this));
        }
    }

    public void publishStart() {
        // Marks an upload in progress and shows the banner. Its click listener is replaced here
        // and again on failure, so clicks always use the listener of the current state.
        publishState = 2;
        if (null != linkState) {
            linkState.setVisibility(View.VISIBLE);
            linkState.setText("正在发送...");
            linkState.setTextColor(getResources().getColor(R.color.white));
            linkState.setBackgroundColor(getResources().getColor(R.color.link_state_color_start));
            linkState.setOnClickListener(new MainEmptyClickListener(this));
        }
    }
    /**
     * Static, so the upload state is shared across instances and readable without a Main
     * reference. Values: 1 initial or done, 2 sending, 0 failed.
     */
    public static int publishState = 1;//初始化状态  1成功    2请求       0失败
    Dialog failureDialog;
    private void createPublishFailureDialog() {
        // Built on first use and then reused, so the button listeners are attached only once.
        if (null == failureDialog) {
            failureDialog = new Dialog(this, R.style.dialog);
            failureDialog.setContentView(R.layout.dialog);
            ((TextView) failureDialog.findViewById(R.id.title)).setText("温馨提示");
            ((TextView) failureDialog.findViewById(R.id.hint)).setText("上传失败,请重试.");
            ((TextView) failureDialog.findViewById(R.id.hint)).setGravity(Gravity.CENTER);
            failureDialog.findViewById(R.id.cancel).setOnClickListener(new MainLinkStateDismissListener(this));
            failureDialog.findViewById(R.id.confirm).setOnClickListener(new MainRetryDismissListener(this));
            failureDialog.setCanceledOnTouchOutside(false);
            failureDialog.setCancelable(false);
        }
    }

    private void showWelcomeDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText("温馨提示");
        ((TextView) dialog.findViewById(R.id.hint)).setText("欢迎您加入班级");
        ((TextView) dialog.findViewById(R.id.hint)).setGravity(Gravity.CENTER);
        // Neither back nor an outside touch closes this dialog, so the two buttons are the only
        // way out.
        dialog.findViewById(R.id.cancel).setOnClickListener(new MainDialogDismissListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new MainCancelDialogListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showNewVersionDialog(final String pendingUrl, String newVersionMessage) {
        // Takes the message as a parameter, whereas showUpdateDialog reads the newVersionMessage
        // field. Here the download URL goes to the confirm button.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText("检测到新版本");
        ((TextView) dialog.findViewById(R.id.hint)).setText(newVersionMessage);
        dialog.findViewById(R.id.cancel).setOnClickListener(new MainCloseDialogListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new MainApkDownloadListener(this, dialog, pendingUrl));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 获取菜单栏高度
     */
    public int getGroupHeight() {
        // The tab bar's laid-out height. It is 0 if called before the first layout pass.
        return pageGroup.getHeight();
    }

    /******************************定位************************************/
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new BaiduLocationListener();

    /**
     * 开始定位
     */
    private void startLocation() {
        // The listener stops the client after its first result, so each call yields one location
        // fix. onDestroy also stops a client that is still running.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setOpenGps(true);//使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系为bd09ll
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);

        mLocationClient.start();
    }

    class BaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            String logMsg = sb.toString();
            LogUtils.debug("定位  " + logMsg, new Object[0]);
            // Stops after logging one result. The client is not nulled here, so onDestroy will
            // call stop again harmlessly.
            mLocationClient.stop();
        }
    }
    /****************************版本更新***********************************/

    boolean updateChecked;

    /**
     * 检查更新
     */
    public boolean checkUpdate() {
        String token = UserInfoStore.getInstance().getToken();
        // The version response goes to MainVersionCheckCallback. The value returned is whatever
        // updateChecked holds right after the request is handed to Api.upgradeApp.
        Api.upgradeApp(this, new MainVersionCheckCallback(this, this), token);
        return updateChecked;
    }

    /**
     * 检测到新版本并展示新版本dialog
     */
    void showUpdateDialog(final String pendingUrl) {
        // newVersionMessage must be set before this call, because the dialog reads the field. Here
        // the URL goes to the cancel listener, and the confirm button goes to
        // MainUpdateDownloadListener.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText("检测到新版本");
        ((TextView) dialog.findViewById(R.id.hint)).setText(newVersionMessage);
        dialog.findViewById(R.id.cancel).setOnClickListener(new MainExitDialogListener(this, dialog, pendingUrl));
        dialog.findViewById(R.id.confirm).setOnClickListener(new MainUpdateDownloadListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    class UpdateDownloadListener implements AppUtils.DownloadCallback {

        /**
         * Rebuilds the notification with the icon taken from the previous one. onStart must
         * therefore run before any progress or success callback, which also depend on
         * notificationManager and pendingIntent created there.
         */
        private void setLatestEventInfo(String title, String text) {
            notification = new Notification.Builder(Main.this).setSmallIcon(notification.icon).setOngoing(true)
                    .setContentTitle(title).setContentText(text).setContentIntent(pendingIntent).build();
        }

        @Override
        public void onStart() {
            // 获取系统的通知管理器
            notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // A bare Notification is created only to carry the icon into setLatestEventInfo. The
            // built notification then replaces it.
            notification = new Notification();
            notification.icon = R.drawable.ic_launcher;// 消息图标
            // 建立一个空的Intent
            Intent intent = new Intent();
            // Built from an empty intent, so tapping the progress notification starts nothing
            // specific.
            pendingIntent = PendingIntent.getActivity(Main.this, 0, intent, 0);
            notification.flags = Notification.FLAG_NO_CLEAR;
            setLatestEventInfo("下载新版本", "正在连接....");
            notificationManager.notify(notificationId, notification);// 在通知栏上显示通知
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Formats the percentage with one decimal place. For example, current 512 of total
            // 2048 gives 512/2048*100 = 25, shown as "25.0%".
            DecimalFormat df = new DecimalFormat("###.0");
            setLatestEventInfo("下载新版本", "下载进度: " + df.format((float) current / total * 100) + "%");
            notificationManager.notify(notificationId, notification);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo, String filePath) {
            setLatestEventInfo("下载新版本", "下载完成");
            // The notification is removed before the installer is launched on the downloaded file,
            // given the package-archive MIME type.
            notificationManager.cancel(notificationId);
            // 安装
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            startActivity(installIntent);
        }

        @Override
        public void onFailure(HttpException exception, String error, String msg) {
            LogUtils.debug("下载失败：" + error, new Object[0]);
            // On failure the notification is removed as well, so no ongoing download entry stays
            // in the status bar.
            notificationManager.cancel(notificationId);
            ToastUtils.showToast(Main.this, "下载失败");
        }

    }

}
