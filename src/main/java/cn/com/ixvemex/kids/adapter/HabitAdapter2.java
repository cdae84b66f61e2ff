/*
 * Shows habit articles as square thumbnail cells from habit_item, each with its picture count and
 * a cover image loaded by URL. Every bind resizes the image from the screen width and attaches an
 * ArticleClickListener for that position. The listener reads back this adapter's articles list and
 * context to open the article.
 */
package cn.com.ixvemex.kids.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.GenericListAdapter;
import cn.com.ixvemex.kids.common.ViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.Habit_Articles;
import net.bravatra.library.utils.AndroidUtils;

class HabitAdapter2<T> extends GenericListAdapter<T> {

    static int counter;

    /**
     * The data list cast to Habit_Articles. The listener indexes this list by position, so it must
     * hold Habit_Articles objects.
     */
    List<Habit_Articles> articles;

    public HabitAdapter2(Context context, List<T> dataList) {
        super(context, dataList);
        articles = (List<Habit_Articles>) dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent,
                R.layout.habit_item, position);

        RelativeLayout item_relayout = (RelativeLayout) holder
                .findView(R.id.habit_item_rel);

        TextView pic_num = (TextView) holder.findView(R.id.tv_habitiamgeCount);
        ImageView iamge = (ImageView) holder.findView(R.id.habit_item_image);

        // context must be an Activity here, because the cast throws ClassCastException for any
        // other Context.
        setImageSize((Activity) context, item_relayout, iamge);

        pic_num.setText(articles.get(position).getPic_num());

        ImageLoader.getInstance().displayImage(articles.get(position).getLitpic(), iamge);

        // A new listener on each bind replaces the one left over from the row's previous position.
        iamge.setOnClickListener(new ArticleClickListener(this, position));

        return holder.getItemView();
    }

    /**
     * Sizes the image as a square with sides of half the screen width minus 80 pixels, with
     * 10-pixel top and bottom margins, centered in its RelativeLayout parent. For example, a
     * 1080-pixel screen gives 1080 / 2 - 80 = 460 pixels per side. The params start as a copy of
     * the parent's margins, and setMargins then overwrites them.
     */
    public static void setImageSize(Activity act,
                                    RelativeLayout item_relayout, ImageView iamge) {

//屏幕宽度
        int windowsWidth = AndroidUtils.getCachedScreenWidth(act);
//拿到父控件的margin属性
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                item_relayout.getLayoutParams());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                margin);

//图片宽度为屏幕宽度的一半再减80
        layoutParams.width = windowsWidth / 2 - 80;

//设置图片高度和宽度相同
        layoutParams.height = layoutParams.width;

//设置图片的间隔
        layoutParams.setMargins(0, 10, 0, 10);

//水平居中
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
//垂直居中
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        iamge.setLayoutParams(layoutParams);
    }

}
