/*
 * Hosts a MovieRecorderView whose recording is driven by touch events on the shoot button, and
 * passes a finished clip on to PublishBlackboard. finishAndPublish stops the view and, only while
 * the activity counts as in the foreground, starts PublishBlackboard with the file path and name
 * before closing. isForeground is set true in onResume and false in onSaveInstanceState, which
 * also stops the recorder view, so a clip that finishes after state was saved is not published.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import net.bravatra.library.view.MovieRecorderView;

public class RecordingVideoActivity extends MyBaseActivity {

    /**
     * 录制小视频
     */
    MovieRecorderView movieRecorderView;
    Handler handler = new RecordingMessageHandler(this);
    /**
     * 是否在前台
     */
    private boolean isForeground = true;
    private Button shootButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recording_video);
        movieRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        shootButton = (Button) findViewById(R.id.shoot_button);
        shootButton.setOnTouchListener(new RecordTouchListener2(this));
    }

    /**
     * Layout click handler for cancelling; it behaves like the back key.
     */
    public void cancle_record(View view){
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saving state marks the activity as not in the foreground, so a later finishAndPublish
        // skips opening the publish screen.
        isForeground = false;
        movieRecorderView.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 完成录制，跳转到另一个页面
     */
    final void finishAndPublish() {
        if (isForeground) {
            movieRecorderView.stop();
            Intent intent = new Intent();
            intent.setClass(this, PublishBlackboard.class);
            // The path and file name come from the recorder view after it has been stopped.
            intent.putExtra("TYPE", 2);
            intent.putExtra("PATH", movieRecorderView.getRecordFile().getAbsolutePath());
            intent.putExtra("FILENAME", movieRecorderView.getFileName());
            startActivity(intent);
        }
        // The screen closes whether or not it published.
        onBackPressed();
        finish();
    }

    /**
     * Reports the outcome of a short recording; on success it passes the local file path and the
     * orientation.
     */
    public interface ShootCallback {

        /**
         * 短视频录制失败通知
         */
        public void OnShootFailure();

        /**
         * 短视频录制成功通知
         */
        public void OnShootSuccess(String localPath, int orientation);

    }
}
