/*
 * Pages through a list of image URLs. instantiateItem inflates a page for a position, loads the
 * image with a progress spinner and adds the page to the pager, and destroyItem removes it again.
 * The image view's tag holds its position, so onClick can tell the listener set through
 * setOnItemClickListener which image was tapped. The whole page also gets a BigImageClickListener
 * built on this adapter.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.LogUtils;

/**
 * 大图查看的adapter
 */

public class BigImageShowAdapter extends PagerAdapter implements View.OnClickListener{

    //图片url集合
    private List<String> images;
    private Context context;
    //图片宽度
    private int imageWidth;
    private ViewPager viewPager;
    // 监听图片点击
    private ItemClickListener itemClickListener;

    /**
     * Pages are removed from the container here, so a page added in instantiateItem is
     * detached once the pager no longer needs it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * imageWidth sets the width of every page's image; the height is fixed at 300 dp.
     */
    public BigImageShowAdapter(ViewPager viewPager,Context context, int imageWidth, List<String> imags) {
        this.images = imags;
        this.context = context;
        this.imageWidth = imageWidth;
        this.viewPager= viewPager;
    }

    /**
     * 返回要滑动的VIew的个数
     *
     * @return 数量
     */
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return images == null ? 0 : images.size();
    }

    public void onPageChanged(ViewPager pageView, int pagePosition) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageview = LayoutInflater.from(context).inflate(R.layout.item_big_image_show, container, false);
        ImageView imageView = (ImageView)imageview.findViewById(R.id.iv_BigImage);
        imageView.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, AppUtils.dpToPx(context, 300));
        imageView.setLayoutParams(layoutParams);

        //设置tag值
        imageView.setTag(position);
        //加载大图的旋转图判断
        final ProgressBar loadingImg = (ProgressBar)imageview.findViewById(R.id.loadingImg);
        // Both views carry the position, and onClick reads the image view's tag as an Integer.
        loadingImg.setTag(position);
        LogUtils.info("加载图片:" + position +"      " +images.get(position), new Object[0]);
        // The listener shows the spinner when loading starts and hides it on success, failure or
        // cancel.
        ImageLoader.getInstance().displayImage(images.get(position), imageView, new ProgressImageListener(imageView, loadingImg));
        // The page root is both added to the container and returned, so isViewFromObject can match
        // it by identity.
        container.addView(imageview);
        imageview.setOnClickListener(new BigImageClickListener(this));
        return imageview;
    }


    /**
     * 图片点击监听
     */
    public interface ItemClickListener {
        /**
         * Receives the position stored in the tapped image view's tag.
         */
        void onItemClick(int position);
    }


    /**
     * 加载大图时的回调
     *
     */
    class ProgressImageListener implements ImageLoadingListener {
        /**
         * This is the spinner for one page; the image view is kept, but the callbacks only change
         * the spinner.
         */
        ProgressBar progressBar;

        ImageView imageView;
        public ProgressImageListener(ImageView imageView, ProgressBar progressBar) {
            this.progressBar = progressBar;
            this.imageView  = imageView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            progressBar.setVisibility(View.VISIBLE);

        }
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onLoadingCancelled(String imageUrl, View view) {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     *  图片点击回调接口
     */
    @Override
    public void onClick(View v) {
        // When no listener is set, taps are ignored.
        if(itemClickListener !=null){
            itemClickListener.onItemClick((Integer) v.getTag());
        }
    }



    /**
     *  设置大图设置点击监听的回调
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     *  判断view与obj是否一致.
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view== obj;
    }
}
