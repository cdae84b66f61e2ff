/*
 * Timeline screen for one baby. A header with name, age, constellation, avatar and a blurred
 * background sits above a paged pull-to-refresh list of timeline entries. onCreate picks the
 * blackboard id, which is the user's own or that of another baby passed in the intent, then builds
 * the title bar, the list and the header in that order. Header data come from UserInfoStore or
 * from the passed baby's record; if any stored field is empty, the data are fetched through Api
 * instead. Pages are requested by pageIndex and blackboardId, which are reset or advanced by
 * refresh, load-more and a publish result. A static instance field exposes the live activity to
 * other classes.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.TimeAxisAdapter2;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.entity.TimeAxisInfo;
import net.bravatra.library.service.PublishLookService;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.StickyLayout;
import net.bravatra.library.view.TimeScrollView;
import net.bravatra.library.view.XListView;

public class PersonTimeAxis extends MyBaseActivity implements
        View.OnClickListener, TimeAxisAdapter2.OnArtClickListener, TimeAxisAdapter2.OnDateClickListener {

    /**
     * Timeline entry type codes; the values jump from 3 to 7.
     */
    private final int typeDefault = 0;
    private final int typeText = 1;
    private final int typeImage = 2;
    private final int typeVideo = 3;
    private final int typeAudio = 7;
    private final int typeLink = 8;
    private final int typeOther = 9; // 其他
    /**
     * The most recently created screen. It is set in onCreate and initBabyInfo, and onDestroy
     * clears it only if it still points to this one.
     */
    private static PersonTimeAxis instance;
    private static String axisTitle = "时光轴";
    PersonBabyInfo babyInfo;
    RelativeLayout babyBgLayout;
    CircleImageView babyHead;
    Bitmap headBitmap;
    TextView babyNameText;
    TextView babyAgeText;
    TextView constellationText;
    ImageView constellationIcon;
    /**
     * Maps a constellation name to its icon drawable id; filled by initConstellationIcons.
     */
    HashMap<String, java.lang.Integer> constellationIcons;
    int pageWidth;
    TimeAxisAdapter2 timeAxisAdapter;
    XListView axisListView;
    TextView linkStateText;
    /**
     * Page number sent by getBlackboardList; 0 is the first page.
     */
    int pageIndex = 0;
    /**
     * True when the pending request is a load-more and false for a refresh or reload.
     */
    boolean loadingMore = false;
    View rootView;
    String babyFace;
    ItemList<TimeAxisInfo> allAxisList;
    ItemList<TimeAxisInfo> displayAxisList;
    int scrollThreshold = 400;
    float scrollRatio;
    float titleAlpha = 0.0F;
    ArrayList<PersonOtherBabyInfo> otherBabyList = new ArrayList<PersonOtherBabyInfo>(); // 其他宝宝信息
    private PersonOtherBabyInfo otherBabyInfo;
    /**
     * Starts as the logged-in user's blackboard id. onCreate replaces it when another baby is
     * passed in.
     */
    String blackboardId= UserInfoStore.getInstance().getBlackboardId();
    boolean hasMore = false;
    Bitmap shareBitmap = null;
    public Handler handler;
    PopupWindow sharePopup;
    RelativeLayout titleLayout;
    Main mainActivity;
    private int scrollY;
    private int scrollOffset;
    /**
     * Receives the list's pull-to-refresh and load-more events.
     */
    private XListView.RefreshListener refreshListener = new RefreshLoadListener(this);
    private ImageView rightBackground;
    private StickyLayout stickyLayout;
    private TimeScrollView timeScrollView;
    private ImageView leftButton;
    private ImageView rightButton;

    /**
     * The handler is created in the constructor, so it exists before onCreate runs.
     */
    public PersonTimeAxis() {
        handler = new TimeAxisHandler(this);
    }

    public static PersonTimeAxis getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_axis);
        instance = this;
        // 从宝宝列表点进来的其他宝宝
        otherBabyInfo = getIntent().getParcelableExtra("baby_id_from_personbaby");
        if (otherBabyInfo != null) {
            blackboardId = otherBabyInfo.getBaby_id();
        }
        // The title bar comes first because initListView hands titleLayout to the sticky layout,
        // and initBabyInfo needs the axisListView created by initListView.
        initTitleBar();
        initListView();
        initBabyInfo();
    }

    private void initListView() {
        axisListView = (XListView) findViewById(R.id.xListView);
        axisListView.setRefreshListener(refreshListener);
        axisListView.setPullLoadEnable(true);
        axisListView.setPullRefreshEnable(true);
        axisListView.setOnItemClickListener(new TimeAxisItemClickListener(
                this));
        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        stickyLayout.setListView(axisListView);
        stickyLayout.setTitleLayout(titleLayout);
    }

    /**
     * Reads a raw resource line by line and returns the lines, or null if reading throws. A
     * three-line file gives three entries; an empty file gives an empty list.
     */
    private ArrayList<String> readRawLines(int id) {
        ArrayList<String> lines = null;
        try {
            lines = new ArrayList<String>();
            InputStream inputStream = getResources().openRawResource(id);
            BufferedReader bufReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line = null;
            while ((line = bufReader.readLine()) != null)
                lines.add(line);
            bufReader.close();
            return lines;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Requests the baby's info through Api, with BabyInfoCallback handling the response. Used when
     * the stored header data are incomplete.
     */
    private void loadBlackboardData() {
        Api
                .getBabyInfo(
                        this,
                        new BabyInfoCallback(
                                this, this));
    }

    /**
     * Runs DefaultHeadBlurTask on a new thread.
     */
    final void startBackgroundLoading() {
        new Thread(new DefaultHeadBlurTask(
                this)).start();
    }

    void loadBabyBackground(Bitmap bitmap) {
        // With a bitmap, or before the background layout exists, blurs the given bitmap on a new
        // thread. Otherwise it runs the alternate default-head task.
        if (bitmap != null || babyBgLayout == null) {
            new Thread(new BitmapBlurTask(this,
                    bitmap)).start();
            return;
        }
        new Thread(new DefaultHeadBlurTaskAlt(
                this)).start();
    }

    private void initBabyInfo() {
        mainActivity = Main.getInstance();
        instance = this;
        ShareHelper.configureShareSdk(this);
        // The first page is requested before the lists and adapter are created. pageIndex is read
        // by that request before it is reset below; on a fresh screen both values are 0.
        getBlackboardList();
        pageIndex = 0;
        pageWidth = AndroidUtils.getScreenWidth(this);
        allAxisList = new ItemList<TimeAxisInfo>();
        displayAxisList = new ItemList<TimeAxisInfo>();
        // The adapter is bound to displayAxisList.
        timeAxisAdapter = new TimeAxisAdapter2(
                this, displayAxisList);
        axisListView.setVerticalScrollBarEnabled(false);
        View blandView = View.inflate(
                this, R.layout.blank_text, null);
        // A blank layout is shown while the adapter has no items.
        axisListView.setEmptyView(blandView);
        axisListView.setAdapter(timeAxisAdapter);
        initConstellationIcons();
        babyBgLayout = (RelativeLayout) findViewById(R.id.rl_person_baby_bg);
        babyHead = (CircleImageView) findViewById(R.id.civ_baby_head);
        babyNameText = (TextView) findViewById(R.id.tv_person_baby_name);
        babyAgeText = (TextView) findViewById(R.id.tv_person_baby_age);
        constellationText = (TextView) findViewById(R.id.tv_person_baby_constellation);
        constellationIcon = (ImageView) findViewById(R.id.iv_person_baby_constellation_icon);
        linkStateText = (TextView) findViewById(R.id.linkState);
        // This local blackboardId hides the field. It is used only to decide whether the stored
        // header data are complete.
        String blackboardId = UserInfoStore.getInstance().getBlackboardId();
        String age = UserInfoStore.getInstance().getBabyAge();
        String constellation = UserInfoStore.getInstance().getBabyConstellation();
        String baoName = UserInfoStore.getInstance().getBabyName();
        String imgUrl = UserInfoStore.getInstance().getBabyHeadUrl();
        // The passed baby's data replace the stored values and skip the completeness check.
        if (otherBabyInfo != null) {
            age = otherBabyInfo.getAge();
            constellation = otherBabyInfo.getStar();
            baoName = otherBabyInfo.getBaby_name();
            imgUrl = otherBabyInfo.getFace();
        } else if (StringUtils.isEmpty(blackboardId) || StringUtils.isEmpty(age)
                || StringUtils.isEmpty(constellation) || StringUtils.isEmpty(baoName)
                || StringUtils.isEmpty(imgUrl)) {
            // If any stored field is empty, the data are fetched through the API and the header is
            // left unfilled here.
            loadBlackboardData();
            return;
        }
        babyNameText.setText(baoName);
        babyAgeText.setText(age);
        constellationText.setText(constellation);
        // The avatar is displayed only for a non-empty, non-null url.
        if (!TextUtils.equals(imgUrl, "") && imgUrl != null)
            ImageLoader.getInstance().displayImage(imgUrl, babyHead);
        if (!TextUtils.equals(constellation, "") && constellation != null)
            ImageLoader.getInstance().displayImage(
                    "drawable://"
                            + constellationIcons.get(constellation),
                    constellationIcon);
        // Loads the avatar again as a bitmap and hands it to AvatarLoadingListener.
        ImageLoader.getInstance().loadImage(
                imgUrl, new AvatarLoadingListener(
                        this));
    }

    private void initConstellationIcons() {
        constellationIcons = new HashMap<String, java.lang.Integer>();
        constellationIcons.put("白羊座", R.drawable.cl_1);
        constellationIcons.put("金牛座", R.drawable.cl_2);
        constellationIcons.put("双子座", R.drawable.cl_3);
        constellationIcons.put("巨蟹座", R.drawable.cl_4);
        constellationIcons.put("狮子座", R.drawable.cl_5);
        constellationIcons.put("处女座", R.drawable.cl_6);
        constellationIcons.put("天秤座", R.drawable.cl_7);
        constellationIcons.put("天蝎座", R.drawable.cl_8);
        constellationIcons.put("射手座", R.drawable.cl_9);
        constellationIcons.put("摩羯座", R.drawable.cl_10);
        constellationIcons.put("水瓶座", R.drawable.cl_11);
        constellationIcons.put("双鱼座", R.drawable.cl_12);
    }

    private void initTitleBar() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_time_axis_title);
        // The title bar starts fully transparent, since titleAlpha is 0.
        titleLayout.setAlpha(titleAlpha);
        leftButton = (ImageView) findViewById(R.id.left);
        leftButton.setOnClickListener(new BackClickListener(this));
        rightButton = (ImageView) findViewById(R.id.right);
        rightButton.setOnClickListener(new ShowPopupListener(
                this));
    }

    /**
     * Shares a web page built from blackboardId, using the given title, content and shareBitmap.
     * The share SDK's own toast is turned off before the share panel opens with
     * TimeAxisShareListener.
     */
    final void shareAxis(String title, String content) {

        String webUrl = "http://cms.appservice.example/index.php?s=/share/shaft/bid/" + blackboardId;
        String appUrl = "http://www.appservice.example/app.php";
        ShareHelper.shareToAllPlatforms(this, "" + title,
                content, webUrl,
                appUrl, 0, "", shareBitmap);
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(
                this, new TimeAxisShareListener(this));
    }

    /**
     * Builds a focusable popup 80dp wide whose content touches go to PopupDismissTouchListener. It
     * is not shown here.
     */
    protected void createSharePopup() {
        View sharePopupContent = getLayoutInflater().inflate(
                R.layout.activity_time_axis_pop_rigth, null, false);
        ((TextView) sharePopupContent.findViewById(R.id.tv_accompany_share))
                .setOnClickListener(new ShareClickListener(this));
        ((TextView) sharePopupContent.findViewById(R.id.tv_accompany_detail))
                .setOnClickListener(new PublishClickListener(this));
        sharePopup = new PopupWindow(sharePopupContent,
                AppUtils.dpToPx(this, 80),
                LayoutParams.WRAP_CONTENT, true);
        sharePopup.setAnimationStyle(R.style.AnimationFade);
        sharePopupContent
                .setOnTouchListener(new PopupDismissTouchListener(
                        this));
    }

    /**
     * Dismisses the popup if one exists; otherwise only builds it.
     */
    final void toggleSharePopup() {
        if (sharePopup != null)
            sharePopup.dismiss();
        else
            createSharePopup();
    }

    @Override
    public void onClick(View view) {
        // The adapter's filter param is read as "key=value". For "art_id=42", this opens
        // TimeAxisDetails with art_id "42" and isComment true, under request code 3. Any other key
        // opens PublishBlackboard with the part after the last "=", under request code 2. A param
        // with no "=" passes the whole string.
        TimeAxisAdapter2 adapter2 = TimeAxisAdapter2
                .getInstance();
        if (adapter2 != null) {
            String[] split = adapter2.getFilterParam().split(
                    "=");
            if (split != null && split.length > 1
                    && split[0].equals("art_id")) {
                Intent intent = new Intent(this,
                        TimeAxisDetails.class);
                intent.addFlags(67108864);
                intent.putExtra("isComment", true);
                intent.putExtra("art_id", "" + split[split.length - 1]);
                startActivityForResult(intent, 3);
            } else {
                Intent intent = new Intent();
                intent.addFlags(67108864);
                intent.setClass(this, PublishBlackboard.class);
                intent.putExtra("FROM_RECORD_TO_DETAILS", ""
                        + split[split.length - 1]);
                startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK and non-null data reloads the list. It goes back to
        // page 0 as a refresh and closes the popup if it is showing.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        pageIndex = 0;
                        loadingMore = false;
                        getBlackboardList();
                        if (sharePopup != null && sharePopup.isShowing())
                            sharePopup.dismiss();
                    }
                    break;
            }
    }

    /**
     * Retargets the given intent at PublishLookService with a fixed action and starts the service.
     */
    private void startPublishService(Intent intent) {
        intent.setClass(this, PublishLookService.class);
        intent.setAction("cn.com.firstedu.kids.PUBLISH_LOOK");
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (instance == this)
            instance = null;
        // Recycles the bitmaps and drops the references so their pixel memory can be freed.
        if (headBitmap != null)
            headBitmap.recycle();
        headBitmap = null;
        if (shareBitmap != null)
            shareBitmap.recycle();
        shareBitmap = null;
    }

    @SuppressWarnings("rawtypes")
	public void getBlackboardList() {
        Api.getTimeAxis(
                this, pageIndex + "", blackboardId,
                new BlackboardListCallback(this, this));
    }

    /**
     * Turns the list's refresh and load-more commands into paging state on a background thread,
     * then stops the list's indicators on the UI thread.
     */
    private class RefreshLoadTask extends
            AsyncTask {

        protected String handleRefreshOrLoadMore(
                String params[]) {
            try {
                if (params != null && params.length > 0) {
                    // "onRefresh" goes back to page 0, and "onLoadMore" advances one page, for
                    // example from 2 to 3. Any other string, or no parameters, changes nothing.
                    if (params[0].equals("onRefresh")) {
                        pageIndex = 0;
                        loadingMore = false;
                        getBlackboardList();
                    } else if (params[0].equals("onLoadMore")) {
                        pageIndex++;
                        loadingMore = true;
                        getBlackboardList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs from onPostExecute on the UI thread, so it may touch axisListView. Both indicators
         * are stopped whichever action ran.
         */
        protected void finishLoad(String result) {
            super.onPostExecute(result);
            axisListView.stopRefresh();
            axisListView.stopLoadMore();
        }

        @Override
        protected Object doInBackground(Object params[]) {
            return handleRefreshOrLoadMore((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishLoad((String) result);
        }

    }

}
