/*
 * Lists videos in a pull-to-refresh list, filtered by the "UID", "KEY" and "ACT" extras. The views
 * and adapter are set up first; readIntentExtras then calls Api.getVideos, and VideoListCallback
 * handles the reply. Pulling down clears the list and requests it again.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.VideoAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.javabean.VideoInfo;

public class VideoActivity extends MyBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private static String videoListTitle = "视频列表";

    /** 用户ID */
    private String userId;
    private String searchKey;
    private String action;
    /** 视频列表 */
    PullToRefreshListView videoListView;

    private Context context;
    VideoAdapter videoAdapter;
    List<VideoInfo> videos = new ArrayList<VideoInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.viedo_list);
        context = VideoActivity.this;
        // Views and the adapter must exist before readIntentExtras starts the request.
        initViews();
        readIntentExtras();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(videoListTitle);
        videoListView = (PullToRefreshListView) findViewById(R.id.video_list);
        videoListView.setEmptyView(View.inflate(context, R.layout.blank_text, null));
        // The adapter is built on the videos list itself, so videos.clear() in onPullDownToRefresh
        // empties what it shows.
        videoAdapter = new VideoAdapter<>(context, videos);
        videoListView.setAdapter(videoAdapter);
        videoListView.setOnItemClickListener(this);
        videoListView.setOnRefreshListener(this);
        videoListView.setOnScrollListener(new ListScrollPauseListener(this));
    }

    /**
     * Any of the three extras may be null; each is passed to the request unchanged.
     */
    private void readIntentExtras() {
        userId = getIntent().getStringExtra("UID");
        searchKey = getIntent().getStringExtra("KEY");
        action = getIntent().getStringExtra("ACT");
        upVideo();
    }

    public void upVideo() {
        // The application context is passed both to the Api call and to the callback.
        Api.getVideos(
                getApplicationContext(),
                userId,searchKey,action,"",new VideoListCallback(this,getApplicationContext()) );
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is emptied before reloading; the adapter is not notified at this point.
        videos.clear();
        upVideo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
