/*
 * Records a short video into a MediaObject through a VideoRecorder bound to the preview surface.
 * RecordPressTouchListener sits on the record control and RecordTouchListener on the preview,
 * while startRecording, stopRecording and focusOnTouch do the camera work; startRecording also
 * sends message 0 to the RecordProgressHandler. onEncodeComplete returns the output path and file
 * name with TYPE 2, and leaving with recorded footage asks first, with RecordDiscardListener
 * handling the discard.
 */
package cn.com.ixvemex.kids.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.yixia.camera.MediaObject;
import com.yixia.camera.VideoRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.utils.ToastUtils;

/**
 * 录制小视频：按住录制，松开暂停，录满3秒松开或录满15秒后合成，返回视频路径(5008)
 */
public class MediaRecorderActivity extends MyBaseActivity implements VideoRecorder.OnEncodeListener, View.OnClickListener {

    VideoRecorder mediaRecorder;
    MediaObject mediaObject;
    ProgressBar progressView;
    ImageView focusImage;
    private SurfaceView surfaceView;
    /**
     * True between startRecording and stopRecording; onPause checks it to stop an active
     * recording.
     */
    boolean recording;
    boolean recordFinished;
    /**
     * Set in onCreate to whether the camera lists FOCUS_MODE_AUTO; a null mode list counts as no.
     */
    boolean canFocus;
    RecordProgressHandler handler = new RecordProgressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_recorder);
        pageName = "录制视频界面";
        surfaceView = (SurfaceView) findViewById(R.id.record_preview);
        focusImage = (ImageView) findViewById(R.id.record_focusing);
        progressView = (ProgressBar) findViewById(R.id.record_progress);
        findViewById(R.id.record_back).setOnClickListener(this);
        findViewById(R.id.record_controller).setOnTouchListener(new RecordPressTouchListener(this));
        surfaceView.setOnTouchListener(new RecordTouchListener(this));
        // The current time in milliseconds names both the recorder key and the folder under the
        // app's private files directory, so each session records into a new folder.
        String key = String.valueOf(System.currentTimeMillis());
        mediaRecorder = new VideoRecorder();
        mediaRecorder.setOnEncodeListener(this);
        mediaObject = mediaRecorder.setOutputDirectory(key, new File(getFilesDir(), "vcamera/" + key).getPath());
        mediaRecorder.setSurfaceHolder(surfaceView.getHolder());
        mediaRecorder.prepare();
        List<String> modes = mediaRecorder.getCamera().getParameters().getSupportedFocusModes();
        canFocus = modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    final void startRecording() {
        mediaRecorder.startRecord();
        recording = true;
        handler.sendEmptyMessage(0);
    }

    final void stopRecording() {
        mediaRecorder.stopRecord();
        recording = false;
    }

    /**
     * 点击对焦
     */
    final boolean focusOnTouch(MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();
        // Maps the touch into the camera's -1000..1000 focus space: on a 1080-pixel-wide view,
        // x=540 gives 540*2000/1080-1000 = 0, the centre; Math.max(1, ...) guards against a zero
        // size before layout.
        int cx = x * 2000 / Math.max(1, surfaceView.getWidth()) - 1000;
        int cy = y * 2000 / Math.max(1, surfaceView.getHeight()) - 1000;
        // A 200-wide square around that point is clamped to the range, so cx=950 gives left 850
        // and right 1000.
        Rect area = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100), Math.min(1000, cx + 100), Math.min(1000, cy + 100));
        try {
            Camera camera = mediaRecorder.getCamera();
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            // 1000 is the largest weight a Camera.Area accepts.
            areas.add(new Camera.Area(area, 1000));
            parameters.setFocusAreas(areas);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
            focusImage.setX(x - focusImage.getWidth() / 2);
            focusImage.setY(y - focusImage.getHeight() / 2);
            focusImage.setVisibility(View.VISIBLE);
            camera.autoFocus(new RecordAutoFocusCallback(this));
            return true;
        } catch (RuntimeException e) {
            focusImage.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 已录制的内容需确认放弃
        if (mediaObject.getDuration() > 0) {
            new AlertDialog.Builder(this).setMessage("确定放弃这段视频吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("放弃", new RecordDiscardListener(this)).show();
        } else {
            finish();
        }
    }

    @Override
    public void onEncodeComplete() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String path = mediaObject.getOutputVideoPath();
        Intent data = new Intent();
        data.putExtra("TYPE", 2);
        data.putExtra("PATH", path);
        data.putExtra("FILENAME", new File(path).getName());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onEncodeError() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // On failure the activity stays open with mediaObject intact.
        ToastUtils.showToast("视频合成失败");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping in onPause keeps capture from running while the activity is not in front.
        if (recording) {
            stopRecording();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued progress messages are removed before the recorder is released, so none of them
        // runs against a released recorder.
        handler.removeMessages(0);
        mediaRecorder.release();
    }
}
