/*
 * An image carousel: a ViewPager that builds its own adapter over a list of URLs, shows an
 * optional title for each page and reports taps by position. Callers set images and titles, then
 * call startAutoScroll or startAutoScrollOnce to attach the adapter and page listener once.
 * currentPosition is shared by the page listener, AutoScrollTask and the tap handler;
 * AutoScrollTask advances it and posts an empty message to a RollPagerHandler built on this pager.
 * Touch handling keeps the parent from taking horizontal drags and clears queued work while a
 * finger is down.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class RollViewPager extends ViewPager {


    private Context context =null;

    /** 要轮播的图片的 集合 */
    private List<String> images;

    /** 要显示图片的标题 */
    private List<String> titles;

    /** 要轮播展示标题的 */
    private TextView titleView;


    /** 当前轮播页 */
    public int currentPosition = 0;


    /** 自动轮播的任务 */
    private AutoScrollTask autoScrollTask;

    /** 是否已开始轮播 */
    private boolean started = false;
    private int lastPosition = 0;
    private Handler handler = new RollPagerHandler(this);

    private BitmapUtils bitmapUtils;

    private float downX;
    private float downY;

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets context, bitmapUtils, autoScrollTask and the click listener,
     * which page creation and tap handling use; the other two constructors leave them null.
     */
    public RollViewPager(Context context,OnPageClickListener pageClickListener) {
        super(context);
        autoScrollTask = new AutoScrollTask();
        this.context = context;
        this.bitmapUtils = new BitmapUtils(context);
        // Pages decode images as ARGB_4444, at two bytes per pixel, which halves memory compared
        // with ARGB_8888.
        bitmapUtils.configDefaultBitmapConfig(android.graphics.Bitmap.Config.ARGB_4444);
        this.pageClickListener= pageClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时候，阻止父容器拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                // The down point is the origin for the direction test in ACTION_MOVE.
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                // Whichever axis moved more decides. A drag of 30 px across and 10 px down keeps
                // the parent out, while 10 across and 30 down lets the parent intercept for
                // vertical scrolling.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    //相当于水平
                    //告诉父容器，不需要拦截 事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //相当于垂直
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;

            default:
                break;
        }
        // The event still reaches ViewPager's own handling in every case.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 对外提供的进行轮播的图片集合
     *
     * @param imgUrls 图片集合
     */
    public void setImages(List<String> imgUrls) {
        this.images = imgUrls;
    }

    /**
     * 对外提供的用于轮播的图片所要展示的描述
     *
     * @param titleText 展示图片描述的控件
     * @param titles  图片描述信息
     */
    public void setTitles( TextView titleText,List<String> titles) {
        this.titleView = titleText;
        this.titles= titles;
        // The first title is shown at once, before any page change.
        if(titleText!= null && this.titles != null && this.titles.size() >0){
            titleText.setText(this.titles.get(0));
        }
    }



    /**
     * 设置适配器和页面滑动监听(只执行一次)
     */
    public void startAutoScroll() {
        // The started flag makes repeat calls do nothing; this method and startAutoScrollOnce have
        // the same body, and neither posts AutoScrollTask itself.
        if (!started) {
            started = true;
            setAdapter(new ImagePagerAdapter());
            //设置页面滑动监听

            setOnPageChangeListener(new PageChangeListener());
        }
    }

    /**
     * 设置适配器和页面滑动监听(只执行一次)
     */
    public void startAutoScrollOnce() {
        if (!started) {
            started = true;
            setAdapter(new ImagePagerAdapter());
            //设置页面滑动监听

            setOnPageChangeListener(new PageChangeListener());
        }
    }



    /**
     * 自动轮播任务
     *
     */
    public class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // The position wraps to the first page: with 3 images, position 2 becomes 0. An empty
            // list throws ArithmeticException here.
            currentPosition = (currentPosition + 1)% images.size();
            handler.obtainMessage().sendToTarget();
        }
    }


    /**
     * ViewPager 界面滑动监听
     */
    private class PageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition= position;
            // titles must be at least as long as images, because the title is looked up by page
            // position.
            if(titleView !=null&& titles !=null && titles.size()>0){
                titleView.setText(titles.get(position));
            }

            lastPosition = position;
        }


    }

    /**
     * 页面适配器
     *
     */
    private class ImagePagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // images must be set before the adapter is attached; a null list throws here.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.viewpager_item, null);
            ImageView imageView = (ImageView)view.findViewById(R.id.vp_image);
            // The xUtils BitmapUtils loads the URL into the page's image view.
            bitmapUtils.display(imageView, images.get(position));
            /**
             * 给页面添加监听
             */
            view.setOnTouchListener(new ImageTouchListener());
            ((ViewPager) container).addView(imageView);
            return view;
        }

    }

    private class ImageTouchListener implements OnTouchListener{

        private long downTime;
        private float downX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //1、去掉所有等待处理的事件
                    handler.removeCallbacksAndMessages(null);
                    downTime = System.currentTimeMillis();
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    //2、按下不足500ms且位置未变认为是点击
                    long differTime = System.currentTimeMillis() - downTime;
                    float upX = event.getX();
                    // A tap is an up within 500 ms at exactly the same x. Down at 0 ms and up at
                    // 300 ms with no change in x reports currentPosition, while any drift in x, or
                    // a hold of 500 ms or more, does not.
                    if (differTime < 500 && upX == downX) {
                        //点击,通过接口回调，监听到点击事件，并通过接口回调将值传回去
                        pageClickListener.onPageClick(currentPosition);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //3、移动时移除轮播任务
                    handler.removeCallbacks(autoScrollTask);
                    break;
                default:
                    break;
            }
            /**
             * true,事件只能由我们自己内部进行处理
             */
            return true;
        }
    }

    private OnPageClickListener pageClickListener;



    public interface  OnPageClickListener {
        public void onPageClick(int position);
    }
}
