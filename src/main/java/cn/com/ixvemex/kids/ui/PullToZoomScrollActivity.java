/*
 * Shows the baby's profile header above a paged time-axis list inside a pull-to-zoom scroll view,
 * with a blurred picture behind the header. onCreate maps the twelve constellation names to icons,
 * wires the scroll view's header, zoom and content views and their listeners, and fills the header
 * from UserInfoStore. It then requests the baby info and page 0 of the time axis. Pull-down,
 * pull-up and a RESULT_OK answer to request code 2 all reload through getTimeAxis, and differ only
 * in the pageIndex and loadingMore they leave on the activity. Scroll offsets are passed to
 * handler as messages rather than handled in the listener.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.TimeAxisAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.entity.TimeAxisInfo;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.view.CircleImageView;

/**
 * 宝宝资料和时光轴，头部背景可下拉放大
 */
public class PullToZoomScrollActivity extends MyBaseActivity implements View.OnClickListener, View.OnScrollChangeListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Receives each vertical scroll offset from onScrollChange as a message with what 0 and the
     * offset as obj.
     */
    Handler handler = new ActivityHandler(this);
    int defaultHeight = 200;
    /**
     * Starting alpha for the title bar; 0 makes it fully transparent when the screen opens.
     */
    float titleAlpha = 0;
    View titleLayout;
    /**
     * Set to true in onCreate when a stored face URL exists, before the head image is requested.
     */
    boolean hasLoaded = false;
    Bitmap babyBitmap;
    View babyBgLayout;
    PullToRefreshListView timeAxisListView;
    PersonBabyInfo babyInfo;
    ArrayList<PersonOtherBabyInfo> otherBabyList = new ArrayList<PersonOtherBabyInfo>();
    String extraText;
    TextView babyNameView;
    TextView babyAgeView;
    TextView constellationView;
    CircleImageView babyHead;
    ImageView constellationIconView;
    /**
     * Constellation name to drawable id, filled in onCreate by pairing the names with cl_1 to
     * cl_12 by index.
     */
    HashMap<String, Integer> constellationIcons = new HashMap<String, Integer>();
    int screenWidth;
    int lastVisibleAtTouch;
    int lastVisibleAtIdle;
    /**
     * Page number sent with each time-axis request. It is reset to 0 on refresh and incremented
     * before each load-more request.
     */
    int pageIndex = 0;
    /**
     * Set true by a pull-up and false by a pull-down or a return from request code 2, so it
     * records which kind of request getTimeAxis last sent.
     */
    boolean loadingMore = false;
    /**
     * The adapter is built over this same list object, so it must be changed in place rather than
     * replaced.
     */
    ItemList<TimeAxisInfo> timeAxisList = new ItemList<TimeAxisInfo>();
    TimeAxisAdapter timeAxisAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll);
        pageName = "宝宝时光轴界面";
        screenWidth = AndroidUtils.getScreenWidth(this);
        String[] stars = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
        int[] icons = {R.drawable.cl_1, R.drawable.cl_2, R.drawable.cl_3, R.drawable.cl_4, R.drawable.cl_5, R.drawable.cl_6,
                R.drawable.cl_7, R.drawable.cl_8, R.drawable.cl_9, R.drawable.cl_10, R.drawable.cl_11, R.drawable.cl_12};
        // Relies on stars and icons both holding twelve entries in matching order.
        for (int i = 0; i < stars.length; i++) {
            constellationIcons.put(stars[i], icons[i]);
        }
        titleLayout = findViewById(R.id.rl_pull_zoom_title);
        titleLayout.setAlpha(titleAlpha);
        titleLayout.setOnClickListener(new NoOpClickListener(this));
        findViewById(R.id.left).setOnClickListener(this);

        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.pull_zoom_scroll);
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.pull_zoom_header, null, false);
        babyBgLayout = inflater.inflate(R.layout.pull_zoom_zoom, null, false);
        View contentView = inflater.inflate(R.layout.pull_zoom_content, null, false);
        scrollView.setHeaderView(headerView);
        scrollView.setZoomView(babyBgLayout);
        scrollView.setScrollContentView(contentView);
        // Sizes the header to the screen width by 305 dp converted to pixels. Views inflated with
        // a null parent carry no layout params of their own.
        scrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(screenWidth, AndroidUtils.dp2px(this, 305F)));
        scrollView.setOnPullZoomListener(new PullZoomListener(this));
        scrollView.setOnTouchListener(new ScrollTouchListener(this, scrollView));
        // Scroll events come from the inner root view that the scroll view exposes. Touches on the
        // outer view go to ScrollTouchListener.
        scrollView.getPullRootView().setOnScrollChangeListener(this);

        babyHead = (CircleImageView) headerView.findViewById(R.id.civ_baby_head);
        babyNameView = (TextView) headerView.findViewById(R.id.tv_person_baby_name);
        babyAgeView = (TextView) headerView.findViewById(R.id.tv_person_baby_age);
        constellationView = (TextView) headerView.findViewById(R.id.tv_person_baby_constellation);
        constellationIconView = (ImageView) headerView.findViewById(R.id.iv_person_baby_constellation_icon);

        // 列表放在滚动视图里，给它一屏的高度
        timeAxisListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_zoom_list);
        timeAxisListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
        // BOTH enables pull-down and pull-up, which lead to onPullDownToRefresh and
        // onPullUpToRefresh.
        timeAxisListView.setMode(PullToRefreshBase.Mode.BOTH);
        timeAxisListView.setOnRefreshListener(this);
        timeAxisListView.setOnScrollListener(new ListScrollListener(this));
        View emptyView = View.inflate(this, R.layout.blank_text, null);
        emptyView.setOnClickListener(new ReopenClickListener(this));
        timeAxisListView.setEmptyView(emptyView);
        timeAxisAdapter = new TimeAxisAdapter(this, timeAxisList);
        timeAxisListView.setAdapter(timeAxisAdapter);

        babyNameView.setText(UserInfoStore.getInstance().getBabyName());
        babyAgeView.setText(UserInfoStore.getInstance().getBabyAge());
        constellationView.setText(UserInfoStore.getInstance().getBabyStar());
        String face = UserInfoStore.getInstance().getBabyFace();
        // With no stored face URL the default background is blurred at once. Otherwise the URL is
        // shown in the round head view and also loaded as a bitmap for HeadImageListener.
        if (TextUtils.isEmpty(face)) {
            startBackgroundLoad();
        } else {
            hasLoaded = true;
            ImageLoader.getInstance().displayImage(face, babyHead);
            ImageLoader.getInstance().loadImage(face, new HeadImageListener(this));
        }
        // The baby info and the first time-axis page are requested one after the other, without
        // waiting for each other.
        Api.getBabyInfo(this, new BabyInfoLoader(this, this));
        getTimeAxis();
    }

    final void getTimeAxis() {
        // The page number is sent as a string, so pageIndex 3 becomes "3".
        Api.getTimeAxis(this, "" + pageIndex, UserInfoStore.getInstance().getBabyId(), new TimeAxisCallback(this, this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        loadingMore = false;
        getTimeAxis();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request, so the first pull-up asks for page 1.
        pageIndex++;
        loadingMore = true;
        getTimeAxis();
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on R.id.left, so any click that reaches it closes the
        // screen.
        finish();
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        handler.obtainMessage(0, scrollY).sendToTarget();
    }

    /**
     * 默认背景
     */
    final void startBackgroundLoad() {
        // Each call starts a new thread for the default blur, keeping the work off the calling
        // thread.
        new Thread(new DefaultBlurTask(this)).start();
    }

    /**
     * 用宝宝头像做模糊背景
     */
    final void setBabyBackground(Bitmap bitmap) {
        // A null bitmap falls back to the default blur task. Otherwise the given bitmap is
        // blurred; either way the work runs on a new thread.
        if (bitmap != null) {
            new Thread(new BitmapBlurTask2(this, bitmap)).start();
            return;
        }
        new Thread(new DefaultBlurTaskCopy(this)).start();
    }

    /**
     * Passing the context's resources gives the drawable the screen's density.
     */
    public Drawable bitmapToDrawble(Bitmap bm, Context context) {
        return new BitmapDrawable(context.getResources(), bm);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布记录后刷新时光轴
        if (resultCode == RESULT_OK && requestCode == 2) {
            pageIndex = 0;
            loadingMore = false;
            getTimeAxis();
        }
    }
}
