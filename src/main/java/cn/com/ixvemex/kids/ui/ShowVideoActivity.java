/*
 * Plays a chat video from the localpath extra when that file exists. Otherwise, given a
 * remotepath, it downloads the video to the same local path, and VideoLoadCallback reports
 * progress and completion. With neither, nothing plays and the loading layout stays visible.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.easemob.chat.EMChatManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放聊天中的视频：本地有文件直接播放，否则先下载到本地路径
 */
public class ShowVideoActivity extends MyBaseActivity {
    View loadingView;
    ProgressBar progressBar;
    String videoUrl;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "播放视频";
        setContentView(R.layout.activity_show_video);
        loadingView = findViewById(R.id.loading_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoUrl = getIntent().getStringExtra("localpath");
        String remotePath = getIntent().getStringExtra("remotepath");
        // videoUrl may be null here, and the null check comes first because new File rejects a
        // null path.
        if (videoUrl != null && new File(videoUrl).exists()) {
            playDefaultVideo(videoUrl);
        } else if (!TextUtils.isEmpty(remotePath)) {
            Map<String, String> headers = new HashMap<String, String>();
            String secret = getIntent().getStringExtra("secret");
            // The share-secret header is added only when a non-empty secret extra was passed.
            if (!TextUtils.isEmpty(secret)) {
                headers.put("share-secret", secret);
            }
            // The download target is videoUrl, the same path that VideoLoadCallback deletes when
            // the download fails.
            EMChatManager.getInstance().downloadFile(remotePath, videoUrl, headers, new VideoLoadCallback(this));
        }
    }

    void playDefaultVideo(String path) {
        // The loading layout is hidden before playback starts.
        loadingView.setVisibility(View.GONE);
        videoView.setVideoPath(path);
        videoView.start();
    }
}
