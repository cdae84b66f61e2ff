/*
 * Binds HabitDetailsArticlesInfo articles to staggered cards with a cover image, author avatar and
 * name, picture count and a like icon. Each position gets a random cover height ratio from 1.0 up
 * to 1.5, cached in a static SparseArray, so a card keeps its height when it scrolls back into
 * view. Tapping the like icon goes through SupportClickListener2, which disables the icon and
 * calls toggleSupport. toggleSupport sends Api.praise with add or del, and SupportCallback updates
 * the icon and the article and re-enables the icon.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.HabitDetailsArticlesInfo;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.RoundImageView;

public class HabitArticleAdapter extends ArrayAdapter<HabitDetailsArticlesInfo> {

    private static final String LOG_TAG = "SampleAdapter";

    /**
     * Static, so the ratios are shared by every instance of the adapter and outlive any one of
     * them; position 5 keeps its ratio even with a new article list.
     */
    private static final SparseArray<Double> positionRatios = new SparseArray<Double>();
    private final LayoutInflater inflater;
    private final Random random;

    /**
     * The rows shown. getCount uses this list's size rather than ArrayAdapter's own storage, which
     * stays empty because the super constructor gets no list.
     */
    ArrayList<HabitDetailsArticlesInfo> articles;
    private Context context;

    public HabitArticleAdapter(Context context, ArrayList<HabitDetailsArticlesInfo> articles, int resource) {
        super(context, resource);
        this.inflater = LayoutInflater.from(context);
        this.random = new Random();
        this.articles = articles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public View getView(int index, View view, ViewGroup arg2) {
        HabitArticleViewHolder mHolder;
        if (view == null) {

            // Inflating against the parent with attachToRoot false applies the layout params from
            // the XML without adding the view yet.
            view = inflater.inflate(R.layout.list_item_sample, arg2, false);
            mHolder = new HabitArticleViewHolder();
            mHolder.root = (RelativeLayout) view.findViewById(R.id.dhrl_layout);
            mHolder.coverImage = (RoundImageView) view.findViewById(R.id.riv_image);
            mHolder.headImage = (CircleImageView) view.findViewById(R.id.iv_head);
            mHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            mHolder.supportIcon = (ImageView) view.findViewById(R.id.iv_support);
            mHolder.imageCountView = (TextView) view.findViewById(R.id.tv_iamgeCount);
            view.setTag(mHolder);
        } else {
            mHolder = (HabitArticleViewHolder) view.getTag();
        }

        double positionRatio = getPositionRatio(index);

        mHolder.coverImage.setHeightRatio(positionRatio);

        ImageLoader.getInstance().displayImage(articles.get(index).getLitpic(), mHolder.coverImage,DisplayUtils.getDisplayOptions());
        mHolder.imageCountView.setText(articles.get(index).getPic_num());

        ImageLoader.getInstance().displayImage(articles.get(index).getUserinfo().getFace(), mHolder.headImage,DisplayUtils.getDisplayOptions());
        mHolder.nameView.setText(articles.get(index).getUserinfo().getNickname());
        // The icon's tag holds the row index; toggleSupport and SupportCallback read it to find
        // the article.
        mHolder.supportIcon.setTag(index);
        // 点赞与取消点赞事件
        mHolder.supportIcon.setOnClickListener(new SupportClickListener2(this));

        // 初始化点赞按钮样式
        if ("0".equals(articles.get(index).getIs_zan())) {
            // Only the exact string "0" shows the unliked icon; any other value, including null,
            // shows the liked one.
            mHolder.supportIcon.setImageResource(R.drawable.support_n);
        } else {
            mHolder.supportIcon.setImageResource(R.drawable.support_f);
        }

        return view;
    }

    static class HabitArticleViewHolder {
        RelativeLayout root;
        RoundImageView coverImage;
        CircleImageView headImage;
        TextView nameView;
        ImageView supportIcon;
        TextView imageCountView;
    }

    /**
     * Returns the cached ratio for a position and creates one on first request. 0.0 is the absent
     * default, and generateRatio never returns 0, so the check cannot mistake a stored ratio for a
     * missing one.
     */
    private double getPositionRatio(final int position) {
        double ratio = positionRatios.get(position, 0.0);
        // if not yet done generate and stash the ratio in the sparse array
        if (ratio == 0) {
            ratio = generateRatio();
            positionRatios.append(position, ratio);
            Log.d(LOG_TAG, "getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double generateRatio() {
        // nextDouble lies in [0,1), so the ratio lies in [1.0, 1.5); for example, 0.4 gives 1.2.
        return 1.0 + (random.nextDouble() / 2.0);
    }

    /**
     * 点赞数 + 1 或 - 1
     */
    void toggleSupport(ImageView view) {
        // The action follows the article's current is_zan: "0" sends add and anything else sends
        // del. is_zan is not changed here; SupportCallback sets it after a successful response.
        String is_zan = articles.get((int) view.getTag()).getIs_zan();
        String id = articles.get((int) view.getTag()).getId();
        String action = "0".equals(is_zan) ? "add" : "del";
        Api.praise(context, id, action, new SupportCallback(this, context, view, action));
    }
}
