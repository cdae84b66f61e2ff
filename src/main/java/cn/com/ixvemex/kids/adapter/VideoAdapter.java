/*
 * Lists videos, one per row, each with a VideoView and a formatted upload time. Rows come from
 * ViewHolder.get, which recycles item views. The data list is also cast to List<VideoInfo>, so T
 * must be VideoInfo.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.GenericListAdapter;
import cn.com.ixvemex.kids.common.ViewHolder;

import java.util.List;

import net.bravatra.library.javabean.VideoInfo;
import net.bravatra.library.utils.DisplayUtils;

public class VideoAdapter<T>  extends GenericListAdapter<T>{
    List<VideoInfo> videos;
    private Context context;
    private String category;

    public VideoAdapter(Context context, List<T> data){
        super(context,data);
        videos = (List<VideoInfo>) (data);
        this.context = context;
    }


    public void setCategory(String category){
        this.category = category;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.activity_video_item, position);
         VideoView video_play = (VideoView) holder.findView(R.id.video_itme);
        TextView publishTime = (TextView) holder.findView(R.id.video_publishTime);

        String filename = videos.get(position).getFilename();
        // The filename kept in the VideoView's tag skips resetting the URI when a recycled view
        // already holds this file; a null filename throws here.
        if (!filename.equals(video_play.getTag(R.id.video_itme))) {
            video_play.setTag(R.id.video_itme, filename);
            video_play.setVideoURI(Uri.parse(filename));
            // Only row 0 starts playing, and only when its URI was just set.
            if(position == 0){
                video_play.start();
            }
        }

        // uptime must be a decimal number string; Long.parseLong throws NumberFormatException on
        // anything else, including null.
        publishTime.setText(DisplayUtils.formatTime(Long.parseLong(videos.get(position).getUptime())));
        return holder.getItemView();
    }
}
