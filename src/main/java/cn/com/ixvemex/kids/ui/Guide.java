/*
 * Shows a swipeable intro of four full-screen images and then opens Login. Each image is wrapped
 * in its own RelativeLayout, built once in initPages, and GuidePagerAdapter hands those same views
 * to the ViewPager. The user leaves through the skip text, a tap on the last image, or a drag that
 * starts and ends on the last page. All three go through goToLogin, which clears the guide flag
 * and finishes this screen.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Guide extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // 引导页面图片ID
    private int[] guideImages = {
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4};

    // 容器
    private LinearLayout hintLayout;
    // 引导页面
    private ArrayList<View> pages;
    // 指示图标
    private ArrayList<View> indicatorViews;

    private ViewPager viewPager;
    private Button startButton;
    private TextView skipText;

    private boolean isAtLastPage;// 是否滑动到最后一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_guide);

        hintLayout = (LinearLayout) this.findViewById(R.id.hint);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        skipText = (TextView) this.findViewById(R.id.tv_skip);
        skipText.setOnClickListener(this);
        initPages();

    }

    /**
     * Builds one page and one indicator view for each entry of guideImages, so pages and
     * indicatorViews have the same length as that array and share its indexes.
     */
    private void initPages() {
        pages = new ArrayList<View>();
        indicatorViews = new ArrayList<View>();
        for (int i = 0; i < guideImages.length; i++) {
            RelativeLayout layout = new RelativeLayout(this);
            ImageView page = new ImageView(this);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            page.setLayoutParams(lp);

            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(guideImages[i]);
            // The image itself is the tap target, so a tap anywhere on a page advances to the next
            // page or, on the last page, leaves.
            page.setOnClickListener(this);
            layout.addView(page);
            // 加载引导页面
            pages.add(layout);

            ImageView indicatorView = new ImageView(this);
            hintLayout.addView(indicatorView);
            // 加载指示器
            indicatorViews.add(indicatorView);
        }

        // 默认页面
        updateIndicator(0);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_skip) {
            goToLogin();
        } else {
            // Any tap other than the skip text comes from a page image.
            if (viewPager.getCurrentItem() == pages.size() - 1) {// 当前页面是最后一页
                goToLogin();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * 手动向左滑动，跳转到登录界面
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        // Records whether the drag began on the last page; only such a drag can exit.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {// 手指触摸滑屏幕
            if (viewPager.getCurrentItem() == pages.size() - 1) {// 当前页面是最后一页
                isAtLastPage = true;
            } else {
                isAtLastPage = false;
            }
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) { // 滑动结束
            // Swiping past the last page leaves the pager on it, so the drag ends idle where it
            // started and goToLogin runs. Swiping from the third page to the last also ends on the
            // last page, but the drag started elsewhere, so the flag is false and the user stays.
            if (viewPager.getCurrentItem() == pages.size() - 1 && isAtLastPage) {// 当前页面是最后一页
                goToLogin();
            } else {
                isAtLastPage = false;
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    private void updateIndicator(int index) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            ImageView indicatorView = (ImageView) indicatorViews.get(i);
        }
    }

    /*
     * 初始化ViewPager的适配器
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        /**
         * Pages are never recreated: the same prebuilt view is added here and removed in
         * destroyItem, and that view is also the key object returned.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Identity comparison works because instantiateItem returns the view itself as the key.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /*
     * 跳转到登录页面
     */
    private void goToLogin() {
        UserInfoStore.getInstance().setShowGuide(false);
        Intent intent = new Intent(Guide.this, Login.class);
        // finish removes the guide from the back stack, so Back from Login does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and time tracking start here and is paired with the matching end calls in onPause
        // under the same page name.
        MobclickAgent.onPageStart("引导界面"); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("引导界面");
        MobclickAgent.onPause(this);
    }

}
