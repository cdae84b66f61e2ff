/*
 * Backs a grid of articles in which each cell shows the cover photo at a random but stable aspect
 * ratio, the picture count, the author's avatar and nickname, and a support icon. Tapping the icon
 * goes through SupportClickListener to toggleSupport, which calls Api.praise and lets
 * SupportResponseHandler update the icon and the article's is_zan flag. Row data is read from the
 * articles list held here, not from ArrayAdapter's own storage.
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

import java.util.List;
import java.util.Random;

import net.bravatra.library.entity.Articles;
import net.bravatra.library.api.Api;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.RoundImageView;

public class ArticleAdapter extends ArrayAdapter<Articles> {
    private static final String TAG = "SampleAdapter";

    /**
     * This map is static, so every instance shares one map from position to photo ratio, and a
     * position keeps its ratio for the life of the process.
     */
    private static final SparseArray<Double> ratios = new SparseArray<Double>();

    private final LayoutInflater inflater;

    private final Random random;


    private Context context;
    List<Articles> articles;

    /**
     * sampleTextViewResId only goes to ArrayAdapter; getView inflates rows from list_item_sample.
     */
    public ArticleAdapter(Context context, List<Articles> articles, int sampleTextViewResId) {
        super(context, sampleTextViewResId);
        inflater = LayoutInflater.from(context);
        random = new Random();
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        // getCount is overridden because the parent was built without the list, so the count comes
        // from articles.
        return articles.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sample, parent, false);
            holder = new ArticleViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.dhrl_layout);
            holder.photoImage = (RoundImageView) convertView.findViewById(R.id.riv_image);
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.supportIcon = (ImageView) convertView.findViewById(R.id.iv_support);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_iamgeCount);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

//        点赞
        holder.supportIcon.setTag(position);
        // The icon's tag holds the row position, which toggleSupport reads at click time; a fresh
        // listener is set on each bind.
        holder.supportIcon.setOnClickListener(new SupportClickListener(this));
        // Whether every row is visible depends on the first article: when its art_id is null, the
        // whole cell is collapsed.
        if (articles.get(0).getArt_id() == null) {
            holder.rootLayout.setVisibility(View.GONE);
        } else {
            holder.rootLayout.setVisibility(View.VISIBLE);

            // Random ratio each position of photo
            double positionRatio = getPositionRatio(position);
            holder.photoImage.setRatio(positionRatio);
            ImageLoader.getInstance().displayImage(articles.get(position).getLitpic(),
                    holder.photoImage, DisplayUtils.defaultOptions());


            holder.countText.setText(articles.get(position).getPic_num());
            ImageLoader.getInstance().displayImage(articles.get(position).getUserinfo().getFace(),
                    holder.avatarImage, DisplayUtils.defaultOptions());
            holder.nameText.setText(articles.get(position).getUserinfo().getNickname());

            // 判断是否已经点赞
            if ("0".equals(articles.get(position).getIs_zan())) {
                // An is_zan of 0 shows the unsupported icon; any other value, null included, shows
                // the supported one.
                holder.supportIcon.setImageResource(R.drawable.support_n);
            } else {
                holder.supportIcon.setImageResource(R.drawable.support_f);
            }

        }
        return convertView;
    }

    private double getPositionRatio(final int position) {
        // 0.0 marks a position that has no ratio yet; nextRatio never returns less than 1.0, so a
        // stored ratio is never taken for an unset one.
        double ratio = ratios.get(position, 0.0);
        if (ratio == 0) {
            ratio = nextRatio();
            ratios.append(position, ratio);
            Log.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double nextRatio() {
        // nextDouble lies in [0, 1), so the result lies in [1.0, 1.5); a draw of 0.4 gives 1.2.
        return random.nextDouble() / 2.0 + 1.0;//set the ratio range 1.0-1.5
    }

    void toggleSupport(ImageView v) {
        String is_zan = articles.get((Integer) v.getTag()).getIs_zan();
        String art_id = articles.get((Integer) v.getTag()).getArt_id();
        // The request direction follows the current flag: is_zan 0 sends add, and anything else
        // sends del.
        String action = "0".equals(is_zan) ? "add" : "del";
        Api.praise(context, art_id, action, new SupportResponseHandler(this, context, v, action));
    }

    static class ArticleViewHolder {
        RelativeLayout rootLayout;
        RoundImageView photoImage;
        CircleImageView avatarImage;
        TextView nameText;
        ImageView supportIcon;
        TextView countText;


    }



}
