/*
 * Lets the user log time spent with a baby: a content type, a duration in minutes and the baby.
 * onCreate builds the views, shows the loading dialog and starts two requests whose callbacks,
 * AccompanyTypesCallback and BabyInfoCallback2, receive this activity. The type grids sit on
 * ViewPager pages through ViewPagerAdapter, and PageChangeListener moves the page dots. Both
 * buttons end in publish, which checks for a type and a non-zero duration before calling
 * Api.addRecord with AccompanyPublishCallback.
 */
package cn.com.ixvemex.kids.ui;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.AccompanyTypeAdapter;
import cn.com.ixvemex.kids.adapter.SwitchBabyAdapter2;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.AccompanyTypesInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.MyAndBabyInfo;
import net.bravatra.library.entity.SwitchBabyData;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;

/**
 * 记录陪伴时间：选择陪伴内容（九个一页，最后一格可自定义）、时长和宝宝，保存为一条陪伴记录
 */
public class PublishAccompanyRecord extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    View rootView;
    ViewPager viewPager;
    LinearLayout indicatorLayout;
    ImageView[] pageIndicators;
    /**
     * pageViews holds the ViewPager pages and gridViews the type grid on each; publish scans every
     * grid in gridViews.
     */
    ArrayList<View> pageViews = new ArrayList<>();
    ArrayList<GridView> gridViews = new ArrayList<>();
    ItemList<AccompanyTypesInfo> accompanyTypes = new ItemList<>();
    /**
     * Index of the page in view, kept current by PageChangeListener.
     */
    int currentPage = 0;
    int selectedTypeIndex = -1;
    PopupWindow customTypeDialog;

    TextView durationView;
    /**
     * Duration as minutes text; "0" means not chosen, and publish rejects it.
     */
    String durationMinutes = "0";
    int totalMinutes = 0;

    CircleImageView babyAvatar;
    TextView babyNameView;
    TextView babyAgeView;
    SwitchBabyAdapter2 babyAdapter;
    ItemList<SwitchBabyData> babyItems = new ItemList<>();
    MyAndBabyInfo myBabyInfo;
    SwitchBabyData currentBaby;
    /**
     * Both ids start as the current baby from UserInfoStore, read when the activity is
     * constructed; only accompanyBabyId follows grid taps, so without a tap the record goes to the
     * current baby.
     */
    String selectedBabyId = UserInfoStore.getInstance().getBabyId();
    String accompanyBabyId = selectedBabyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "记录陪伴时间";
        setSubContentView(R.layout.ui_publish_accompany_record);
        setTitle("记录陪伴时间");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.GONE);
        initViews();
        loadingDialog = AndroidUtils.createLoadingDialog(this);
        loadingDialog.show();
        Api.getAccompany(this, new AccompanyTypesCallback(this, this));
        Api.getMyInfo(this, new BabyInfoCallback2(this, this));
    }

    private void initViews() {
        rootView = findViewById(R.id.ll_myphotos);
        viewPager = (ViewPager) findViewById(R.id.vp_accompany_types);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_accompany_indicator);
        durationView = (TextView) findViewById(R.id.tv_accompany_duration);
        durationView.setText(durationMinutes + "分钟");
        findViewById(R.id.ll_accompany_duration).setOnClickListener(this);
        findViewById(R.id.btn_accompany_next).setOnClickListener(this);
        findViewById(R.id.btn_accompany_save).setOnClickListener(this);
        babyAvatar = (CircleImageView) findViewById(R.id.iv_accompany_baby_head);
        babyNameView = (TextView) findViewById(R.id.tv_accompany_baby_name);
        babyAgeView = (TextView) findViewById(R.id.tv_accompany_baby_age);
        GridView babyGrid = (GridView) findViewById(R.id.gv_accompany_baby);
        babyAdapter = new SwitchBabyAdapter2(this, babyItems);
        babyGrid.setAdapter(babyAdapter);
        babyGrid.setOnItemClickListener(this);
    }

    /**
     * Closes the loading dialog only while it shows, so repeated calls are harmless.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_accompany_duration:
                // The picker opens at 0:00 in 24-hour mode; DurationTimeSetListener receives the
                // picked time.
                new TimePickerDialog(this, new DurationTimeSetListener(this), 0, 0, true).show();
                break;
            case R.id.btn_accompany_next:
                // Next and save share publish and differ only in startNext, which is passed on to
                // AccompanyPublishCallback.
                publish(false);
                break;
            case R.id.btn_accompany_save:
                publish(true);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 只改变本条记录的宝宝，头部仍显示当前宝宝
        accompanyBabyId = babyItems.get(position).getBaby_id();
        // Only the highlight moves, through the adapter's selected index and a redraw.
        babyAdapter.setSelectedIndex(position);
        babyAdapter.notifyDataSetChanged();
    }

    private void publish(boolean startNext) {
        String types = "";
        // Each page's grid keeps its own selection, so the last page with one wins: with picks on
        // pages 1 and 3, page 3's content is sent.
        for (GridView gridView : gridViews) {
            // The cast requires every grid in gridViews to use an AccompanyTypeAdapter.
            AccompanyTypeAdapter adapter = (AccompanyTypeAdapter) gridView.getAdapter();
            if (adapter.getSelectedPosition() != -1) {
                types = ((AccompanyTypesInfo) adapter.getItem(adapter.getSelectedPosition())).getContent();
            }
        }
        // Checks run in order, type then duration; each failure shows a toast and returns without
        // a request.
        if (TextUtils.isEmpty(types)) {
            ToastUtils.showToast("请选择陪伴内容");
            return;
        }
        if ("0".equals(durationMinutes)) {
            ToastUtils.showToast("请选择陪伴时长");
            return;
        }
        // The record goes to accompanyBabyId, and the duration is sent as the minutes string.
        Api.addRecord(this, accompanyBabyId, types, durationMinutes, new AccompanyPublishCallback(this, this, startNext));
    }

    /**
     * Pages are prebuilt views kept in a list, and each view is its own page key.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> pages;

        ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page view is added again whenever its page is created, so destroyItem must have
            // removed it first, since addView rejects a view that already has a parent.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Every dot is reset each time: with three dots and page 1 selected, dot 1 shows
            // focused and dots 0 and 2 plain.
            for (int i = 0; i < pageIndicators.length; i++) {
                pageIndicators[i].setImageResource(i == position ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
            }
        }
    }
}
