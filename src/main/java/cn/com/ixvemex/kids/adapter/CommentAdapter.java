/*
 * Renders comments (LookDetailsInfo) in item_comment rows, with a circular avatar, nickname,
 * content and post time. An entry without a post time shows only its name and avatar, because its
 * content and time views are hidden. Views are cached in a holder stored in each row's tag.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.LookDetailsInfo;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.view.CircleImageView;

public class CommentAdapter extends DataListAdapter<LookDetailsInfo> {
    ItemList<LookDetailsInfo> comments;
    Context commentContext;
    DisplayImageOptions imageOptions;
    private int position = 0;

    public CommentAdapter(Context context, ItemList<LookDetailsInfo> lists) {
        super(context, lists);
        commentContext = context;
        comments = lists;
        // The circle radius is half the head_width_height2 dimension.
        imageOptions = DisplayUtils.createCircleOptions(commentContext.getResources().getDimensionPixelSize(R.dimen.head_width_height2) / 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;

        getItemViewType(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(commentContext).inflate(R.layout.item_comment, null);

            holder = new CommentHolder();

            holder.headView = (CircleImageView) convertView.findViewById(R.id.iv_commentHead);
            holder.timeView = (TextView) convertView.findViewById(R.id.commentTime);
            holder.nameView = (TextView) convertView.findViewById(R.id.commentName);
            holder.contentView = (TextView) convertView.findViewById(R.id.commentContent);
            convertView.setTag(holder);
        } else {

            holder = (CommentHolder) convertView.getTag();
        }
        LookDetailsInfo item = comments.get(position);

        // Visibility is set in both branches because a recycled row may still carry the state of a
        // previous comment.
        if (TextUtils.isEmpty(item.getPosttime())) {
            holder.contentView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.getContent());
            holder.timeView.setVisibility(View.VISIBLE);
            // The post time is parsed as a long, so a non-numeric string throws
            // NumberFormatException.
            holder.timeView.setText(DisplayUtils.formatTime(Long.parseLong(item.getPosttime())));
        }
        // When face is empty no load is started, and the view keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(item.getFace())) {
            ImageLoader.getInstance().displayImage(item.getFace(), holder.headView);
        }
        holder.nameView.setText(item.getNickname());


        return convertView;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Caches the four views that are looked up once per inflated row.
     */
    private class CommentHolder {
        CircleImageView headView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
    }


}
