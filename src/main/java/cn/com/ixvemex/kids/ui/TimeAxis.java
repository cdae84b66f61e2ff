/*
 * Shows one child's timeline screen: a header with the child's name, age, star sign and avatar,
 * and a paged list of timeline entries below it. onCreate shows a loading dialog, wires the title
 * bar, sticky header and list, then asks Api.getTimeAxis for the first page and fills the header
 * from UserInfoStore, falling back to Api.getMyInfo when any cached field is empty. Server
 * responses, scrolling, refresh and sharing are handled by separate callback, listener, handler
 * and task classes that are given this activity and work on its package-visible fields.
 * buildTimeAxisItems flattens grouped server data into timeAxisItems, and the avatar bitmap is
 * handed to background threads that build the header background.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.TimelineAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.entity.PicDataInfo2;
import net.bravatra.library.entity.SameData2;
import net.bravatra.library.entity.TimeAxisInfo2;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ScreenShotUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.StickyLayout;
import net.bravatra.library.view.XListView;

/**
 * 宝宝的时光轴页面
 */
public class TimeAxis extends MyBaseActivity implements View.OnClickListener {

    /**
     * Request code for the child-edit screen; onActivityResult matches it to refresh the header
     * name and avatar.
     */
    private final int editRequestCode = 60;

    XListView listView;
    private List<PicDataInfo2> picDataList;

    List<SameData2> timeAxisItems;
    TimelineAdapter timeAxisAdapter;

    float scrollY;
    int stickyHeight = 400;
    private StickyLayout stickyLayout;
    int screenWidth;
    /**
     * Page index sent to the server; it is set back to 0 before each full reload.
     */
    int page = 0;
    boolean refreshing = false;

    RelativeLayout titleLayout;
    /**
     * Starting alpha of 0 keeps the title bar invisible when the screen opens; initTitleAndList
     * applies it.
     */
    float titleAlpha = 0;


    /**
     * Set in onCreate and initViews and returned by getInstance, so other classes can reach the
     * live screen.
     */
    private static TimeAxis instance;

    private Main mainInstance;
    private static String title = "时光轴";

    private ImageView editButton;   //编辑按钮

    /**
     * 其他宝宝列表
     */
    ArrayList<PersonOtherBabyInfo> otherBabyList = new ArrayList<PersonOtherBabyInfo>();

    /**
     * 关系
     */
    private TextView linkStateView2;
    /**
     * 头像
     */
    CircleImageView headView;
    /**
     * 姓名
     */
    TextView babyNameView;
    /**
     * 年龄
     */
    TextView babyAgeView;
    /**
     * 星座
     */
    TextView constellationView;
    /**
     * 当前选中宝宝信息
     */
    PersonBabyInfo babyInfo;

    private PersonOtherBabyInfo otherBabyInfo;

    /**
     * 当前孩子id
     */
    private String babyId = UserInfoStore.getInstance().getBabyId();

    private final int stateIdle = 0;
    private final int stateLoading = 1;
    private final int stateLoaded = 2;
    private final int stateError = 3;
    private final int stateMax = 7;

    /**
     * 星座图标
     */
    ImageView constellationIconView;
    HashMap<String, Integer> constellationIcons;

    Bitmap cachedBitmap;
    ImageView headBackgroundView;

    private Bitmap shareImage = null;

    String headUrl;

    /**
     * 获取当前实例
     */
    public static TimeAxis getInstance() {
        return instance;
    }

    Dialog progressDialog = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because initTitleAndList and initViews look up their views
        // by id.
        setContentView(R.layout.activity_time_axis);

        if (progressDialog == null) {
            progressDialog = AndroidUtils.createLoadingDialog(this);
        }
        progressDialog.show();

        instance = this;
        // Created before initViews starts the first request, so the list exists whenever a
        // response arrives.
        timeAxisItems = new ArrayList<SameData2>();
        // Must run before initViews, which uses listView after this method has found it.
        initTitleAndList();
        initViews();
    }

    private void initViews() {
        mainInstance = Main.getInstance();
        instance = TimeAxis.this;
        ShareHelper.configureShareSdk(this);
        ImageView shareButton = (ImageView) findViewById(R.id.right);
        shareButton.setOnClickListener(this);
        page = 0;
        getBlackboardList();

        screenWidth = AppUtils.getDisplayMetrics(this).widthPixels;
        listView.setVerticalScrollBarEnabled(false);

        listView.setEmptyView(View.inflate(instance, R.layout.blank_text, null));

        // 初始化星座图标
        initConstellationIcons();

        //头像
        headView = (CircleImageView) findViewById(R.id.civ_baby_head);
        //姓名
        babyNameView = (TextView) findViewById(R.id.tv_person_baby_name);
        //年龄
        babyAgeView = (TextView) findViewById(R.id.tv_person_baby_age);
        //星座
        constellationView = (TextView) findViewById(R.id.tv_person_baby_constellation);
        //星座图标
        constellationIconView = (ImageView) findViewById(R.id.iv_person_baby_constellation_icon);

        linkStateView2 = (TextView) findViewById(R.id.linkState);

        //初始化默认数据
        String id = UserInfoStore.getInstance().getBabyId();
        String age = UserInfoStore.getInstance().getBabyAge();
        String constellation = UserInfoStore.getInstance().getBabyConstellation();
        String name = UserInfoStore.getInstance().getBabyName();
        String headUrl = UserInfoStore.getInstance().getBabyHeadUrl();

        // If any one cached field is empty the whole header is fetched from the server; otherwise
        // it is filled from the cache without a request.
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(age) || StringUtils.isEmpty(constellation) ||
                StringUtils.isEmpty(name) || StringUtils.isEmpty(headUrl)) {
            loadBabyInfo();
        } else {
            babyNameView.setText(name);
            babyAgeView.setText(age);
            constellationView.setText(constellation);

            if (!TextUtils.equals(headUrl, "") && headUrl != null)
                ImageLoader.getInstance().displayImage(headUrl, headView);

            if (!TextUtils.equals(constellation, "") && constellation != null)
                ImageLoader.getInstance().displayImage("drawable://" + constellationIcons.get(constellation), constellationIconView);

            // Also fetches the avatar as a bitmap so the header background can be built from it.
            loadHeadBitmap(headUrl);
        }
    }

    private void initTitleAndList() {
        headBackgroundView = (ImageView) findViewById(R.id.baby_head_background);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_time_axis_title);
        titleLayout.setAlpha(titleAlpha);

        ImageView backButton = (ImageView) findViewById(R.id.left);
        backButton.setOnClickListener(this);

        editButton = (ImageView) findViewById(R.id.baby_edit);
        editButton.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.xListView);
        // loadMoreListener is a field initialiser, so it already exists when onCreate runs.
        listView.setListener(loadMoreListener);

        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);

        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        // StickyLayout gets both the list and the title view so it can work with them together.
        stickyLayout.setListView(listView);
        stickyLayout.setTitleView(titleLayout);

        listView.setOnScrollListener(new TimeAxisScrollListener(this));
    }

    /**
     * 加载孩子信息
     */
    private void loadBabyInfo() {
        // The response goes to TimeAxisInfoCallback, which gets this activity both as the context
        // and as the screen to update.
        Api.getMyInfo(TimeAxis.this, new TimeAxisInfoCallback(TimeAxis.this, TimeAxis.this));
    }

    /**
     * 加载孩子头像
     *
     * @param headImg 头像地址
     */
    void loadHeadBitmap(String headImg) {
        // loadImage decodes the image without binding it to a view; the listener receives the
        // bitmap.
        ImageLoader.getInstance().loadImage(headImg, new BabyImageLoadingListener(this));
    }

    /**
     * 在后台线程处理头像背景
     */
    final void startWorkerThread() {

        // Runs on a new thread so the image work stays off the main thread; each call starts
        // another thread.
        new Thread(new BlurDefaultBackgroundTask(this)).start();
    }

    /**
     * 在后台线程处理指定的头像图片，没有头像时用默认背景
     */
    void saveBitmap(final Bitmap mIcon) {

        // A null bitmap selects the default-background task; otherwise the given avatar is
        // processed.
        new Thread(mIcon == null ? new BlurDefaultBackgroundTask(this) : new BlurBitmapTask(this, mIcon)).start();
    }

    /**
     * 初始化星座图标
     */
    private void initConstellationIcons() {
        constellationIcons = new HashMap<String, Integer>();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cachedBitmap != null) {
            // Recycling frees the pixel memory, and the field is cleared so this activity holds no
            // recycled bitmap.
            cachedBitmap.recycle();
        }
        cachedBitmap = null;

        if (shareImage != null) {
            shareImage.recycle();
        }
        shareImage = null;
    }

    /**
     * get 时光轴内容
     */
    public void getBlackboardList() {
        // page is sent as a decimal string, e.g. page 0 becomes "0".
        Api.getTimeAxis(TimeAxis.this, "" + page, babyId, new BlackboardListCallback2(TimeAxis.this, TimeAxis.this));
    }

    /**
     * 加载更多
     */
    private XListView.ListViewListener loadMoreListener = new TimeAxisRefreshListener(this);

    /**
     * Turns each day group into one row per item and appends the rows, never clearing
     * timeAxisItems. Only the first row of a group keeps the date and age (age becomes "" when
     * null or empty); later rows get an empty date. A group type of "notice" gives type 1 and any
     * other gives 2. Example: groups of 3 and 1 items add 4 rows, with dates on rows 1 and 4.
     */
    void buildTimeAxisItems(TimeAxisInfo2 timeAxis) {
        ArrayList<PicDataInfo2> list = timeAxis.getData();
        for (int i = 0; i < list.size(); i++) {
            int count = (list.get(i)).getData().size();

            for (int j = 0; j < count; j++) {
                //如果日期相同，那边第一个放日期，其他置空
                String type = (list.get(i)).getType();
                LogUtils.e("内容" + (list.get(i)).getData().get(j).getContent() + "---");
                SameData2 info = new SameData2();
                if (j == 0) {
                    // The server's item object is reused and changed in place rather than copied.
                    info = (list.get(i)).getData().get(j);
                    info.setDate((list.get(i)).getDate());
                    if ((list.get(i)).getAge() != null && !(list.get(i)).getAge().equals("")) {
                        info.setAge((list.get(i)).getAge());
                    } else {
                        info.setAge("");
                    }
                } else {
                    info.setAge("");
                    info = (list.get(i)).getData().get(j);
                    info.setDate("");
                }
                if (type.equals("notice")) {
                    info.setType(1);
                } else {
                    info.setType(2);
                }

                timeAxisItems.add(info);
            }
        }
    }

    /**
     * Created with the activity object and public so classes given this activity can post to it.
     */
    public Handler handler = new TimeAxisHandler2(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left:   // 返回
                // Runs the normal back handling and then finishes the screen explicitly.
                onBackPressed();
                finish();
                break;

            case R.id.right:  // 分享
                // The screenshot is taken before sharing so it can be attached, and it is kept in
                // a field so onDestroy can recycle it.
                shareImage = ScreenShotUtils.capture(this);
                shareTimeAxis();
                break;

            case R.id.baby_edit:
                Intent intent = new Intent();
                intent.setClass(instance, BabyInfo.class);
                // The result comes back to onActivityResult under editRequestCode.
                startActivityForResult(intent, editRequestCode);
                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled screen leaves this one unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 2 reloads the timeline from the first page with refreshing cleared.
                case 2:
                    page = 0;
                    refreshing = false;
                    getBlackboardList();
                    break;
                case editRequestCode:
                    babyNameView.setText(UserInfoStore.getInstance().getBabyName());
                    // An extra "TAG" of 1 means the avatar changed; when it is absent the default
                    // 0 leaves only the name updated.
                    if (data.getIntExtra("TAG", 0) == 1) {
                        String headUrl = UserInfoStore.getInstance().getBabyHeadUrl();
                        ImageLoader.getInstance().displayImage(headUrl, headView);
                        loadHeadBitmap(headUrl);
                    }
                    break;
            }
        }
    }

    /**
     * 分享时光轴
     */
    private void shareTimeAxis() {
        // The title joins the user's name with a fixed suffix, and the link ends with babyId.
        String babyName = UserInfoStore.getInstance().getUserName() + "陪伴时光";
        String shareTitle = "看孩子，习惯养成，成长陪伴！";
        String shareUrl = "http://cms.kids-app.example/index.php?s=/share/shaft/bid/" + babyId;
        String siteUrl = "http://www.kids-app.example/app.php";

        ShareHelper.shareToAllPlatforms(this, babyName, shareTitle, shareUrl, siteUrl, 0, "", shareImage);
        // The SDK's toasts are turned off before the share panel opens; the outcome goes to
        // TimeAxisShareListener.
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(this, new TimeAxisShareListener(this));
    }
}
