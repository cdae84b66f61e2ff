/*
 * Records a short video from the device camera into an MP4 file and then asks whether to send it.
 * When the preview surface is created the camera is opened, its preview is started, and a frame
 * rate and video size are chosen. A start click builds and prepares a MediaRecorder on that
 * camera. A stop click, the 30-second limit or a recorder error tears the recorder and the camera
 * down again. The camera, recorder, facing and output path are shared fields, and the camera must
 * be unlocked for the recorder and released before another one is opened. A screen-bright wake
 * lock is held from onCreate or onResume until onPause.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import net.bravatra.library.easemob.utils.SdkVersion;
import net.bravatra.library.utils.AndroidUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 录制视频界面
 */
public class RecorderVideoActivity extends MyBaseActivity implements OnErrorListener, OnInfoListener, SurfaceHolder.Callback, OnClickListener {
    private static final String LOG_TAG = "RecorderVideoActivity";
    private static final String WAKE_LOCK_TAG = "RecordActivity";
    private PowerManager.WakeLock wakeLock;
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    private VideoView videoView;
    private Button switchButton;
    private ImageView startButton;
    private ImageView stopButton;
    /**
     * Stays empty until prepareRecorder builds a file path, and sendVideo treats an empty value as
     * "nothing recorded".
     */
    String outputPath = "";
    private Chronometer chronometer;
    /**
     * 480x480 is used only when configureCameraParams finds no video sizes; otherwise it is
     * replaced before the recorder is prepared.
     */
    private int videoWidth = 480;
    private int videoHeight = 480;
    private Camera camera;
    /**
     * 0 selects the back camera and 1 the front one; openCamera, switchCamera and the orientation
     * hint in prepareRecorder all branch on it.
     */
    private int cameraFacing = 0;
    Camera.Parameters cameraParameters = null;
    /**
     * -1 means no supported preview rate was found, so prepareRecorder leaves the recorder's frame
     * rate at its default.
     */
    int frameRate = -1;
    MediaScannerConnection mediaScanner = null;
    ProgressDialog progressDialog = null;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, so this comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        setContentView(R.layout.recorder_activity);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // onPause releases this lock and nulls the field, so onResume creates a new one only when
        // it is null; on first start it is still held and is not acquired twice.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKE_LOCK_TAG);
        wakeLock.acquire();
        initViews();
    }

    private void initViews() {
        switchButton = (Button) findViewById(R.id.switch_btn);
        switchButton.setOnClickListener(this);
        switchButton.setVisibility(View.VISIBLE);
        videoView = (VideoView) findViewById(R.id.mVideoView);
        startButton = (ImageView) findViewById(R.id.recorder_start);
        stopButton = (ImageView) findViewById(R.id.recorder_stop);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);
        // Older Android versions need the push-buffer surface type for a camera preview, and newer
        // ones ignore the flag.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
    }

    /**
     * 点击返回按钮
     *
     * @param view
     */
    public void back(View view) {
        // The recorder is released before the camera because the recorder was given the unlocked
        // camera.
        releaseRecorder();
        releaseCamera();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock == null) {
            // 获取唤醒锁,保持屏幕常亮
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKE_LOCK_TAG);
            wakeLock.acquire();
        }
    }

    /**
     * 打开相机
     */
    @SuppressLint("NewApi")
    private boolean openCamera() {
        boolean isOpenCameraSuccess = true;
        try {
            // A RuntimeException here (for example when the camera is busy or absent) makes the
            // method return false, and callers then show the open-failure dialog.
            if (cameraFacing == 0) {
                camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
            } else {
                camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
            }
            Camera.Parameters cameraParameters = camera.getParameters();
            // The camera is locked to this process here; prepareRecorder unlocks it again before
            // handing it to MediaRecorder.
            camera.lock();
            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Rotates the preview 90 degrees so a portrait screen shows it upright.
            camera.setDisplayOrientation(90);// 摄像头进行旋转90°
        } catch (RuntimeException e) {
            isOpenCameraSuccess = false;
            EMLog.e("video", "init Camera fail " + e.getMessage());
        }
        return isOpenCameraSuccess;
    }

    /**
     * 设置camera参数的信息
     */
    private void configureCameraParams() {
        // With no camera the screen simply finishes, because no size or rate can be read.
        if (camera == null) {
            finish();
            return;
        }
        Camera.Parameters cameraParam = camera.getParameters();
        // get available fps, get max params
        List<Integer> duringList = cameraParam.getSupportedPreviewFrameRates();
        if (duringList != null && duringList.size() > 0) {
            // After the ascending sort, 15 fps wins if it is offered, otherwise the lowest rate is
            // taken: [10, 24, 30] gives 10, and [15, 30] gives 15.
            Collections.sort(duringList);
            boolean contain_15 = false;
            for (int p = 0; p < duringList.size(); p++) {
                if (duringList.get(p) == 15)
                    contain_15 = true;
            }
            if (contain_15 == true)
                this.frameRate = 15;
            else
                this.frameRate = duringList.get(0);
        }

        List<Size> videoSizes = SdkVersion.getSupportedVideoSizes(camera);
        // With no video sizes, the default 480x480 stays in use.
        if (videoSizes == null || videoSizes.size() <= 0) {
            return;
        }

        // 拿到录制搞款
        Collections.sort(videoSizes, new SdkVersion.SizeComparator());
        // 640x480 is used if the camera lists it exactly; otherwise the middle entry of the sorted
        // list is used, so 5 sizes give index 2 and 1 size gives index 0.
        boolean exact = false;
        for (int m = 0; m < videoSizes.size(); m++) {
            Size tmp = videoSizes.get(m);
            if (tmp != null && tmp.width == 640 && tmp.height == 480) {
                this.videoWidth = tmp.width;
                this.videoHeight = tmp.height;
                exact = true;
                break;
            }
        }
        if (exact != true) {
            // Because the list is non-empty, size/2 is always below size, so the clamp below
            // leaves the index unchanged.
            int index = videoSizes.size() / 2;
            if (index >= videoSizes.size())
                index = videoSizes.size() - 1;
            Size s = videoSizes.get(index);
            this.videoWidth = s.width;
            this.videoHeight = s.height;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 释放唤醒锁,让屏幕可以自动变暗
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_btn:
                switchCamera();
                break;
            case R.id.recorder_start:// 开始录制
                // The UI changes to the recording state only when the recorder actually started;
                // hiding the switch button stops a camera swap during recording.
                if (startRecording()) {
                    Toast.makeText(this, R.string.The_video_to_start, Toast.LENGTH_SHORT).show();
                    switchButton.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    startButton.setEnabled(false);
                    stopButton.setVisibility(View.VISIBLE);
                    // Basing the chronometer on elapsedRealtime makes it count from zero at this
                    // moment.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                }
                break;
            case R.id.recorder_stop:// 结束录制
                // The stop button is disabled first so further taps do not reach stopRecording
                // while the dialog is built.
                stopButton.setEnabled(false);
                stopRecording();
                switchButton.setVisibility(View.VISIBLE);
                chronometer.stop();
                startButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.INVISIBLE);
                // The dialog cannot be cancelled, so the user must either send the clip through
                // SendVideoClickListener or choose DeleteVideoAndFinishListener.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.Whether_to_send)
                        .setPositiveButton(R.string.ok, new SendVideoClickListener(this))
                        .setNegativeButton(R.string.cancel,new DeleteVideoAndFinishListener(this))
                        .setCancelable(false).show();
                break;
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
        // Only the holder is kept; prepareRecorder takes its surface for the recording preview.
        this.surfaceHolder = holder;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // An existing camera is reused; after stopRecording or a failed switch, the field is null
        // and the camera is opened again here.
        if (camera == null) {
            if (!openCamera()) {
                showOpenCameraFailedDialog();
                return;
            }
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // Parameters are read after the preview starts, and the chosen size and rate take
            // effect only at the next prepareRecorder.
            configureCameraParams();
        } catch (Exception e) {
            EMLog.e("video", "start preview fail " + e.getMessage());
            showOpenCameraFailedDialog();
        }
    }

    /**
     * The camera is not released here; that happens in stopRecording, back or onDestroy.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        EMLog.v("video","surfaceDestroyed");
    }

    /**
     * 开始录制
     */
    public boolean startRecording() {
        // A recorder left over from an earlier prepare is started as it is; only a null recorder
        // is built anew.
        if (mediaRecorder == null) {
            if (!prepareRecorder())
                return false;
        }
        // The listeners are attached before start so that the max-duration and error callbacks
        // reach onInfo and onError.
        mediaRecorder.setOnInfoListener(this);
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.start();
        return true;
    }

    /**
     * 准备多媒体刻录工具
     */
    @SuppressLint("NewApi")
    private boolean prepareRecorder() {
        // Recording needs mounted external storage, since the output goes to the video directory
        // given by PathUtil.
        if (!AndroidUtils.isSdCardMounted()) {
            showNoSdCardDialog();
            return false;
        }
        if (camera == null) {
            if (!openCamera()) {
                showOpenCameraFailedDialog();
                return false;
            }
        }
        videoView.setVisibility(View.VISIBLE);
        // MediaRecorder needs this order: the preview is stopped and the camera unlocked before
        // setCamera, the sources are set before the output format, and the encoders and size are
        // set after it.
        camera.stopPreview();
        mediaRecorder = new MediaRecorder();
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The front camera gets a 270-degree hint and the back camera 90, so playback matches the
        // portrait preview.
        if (cameraFacing == 1) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(this.videoWidth, this.videoHeight);
        // 3 * 128 * 1024 = 393216 bits per second.
        mediaRecorder.setVideoEncodingBitRate(3 * 128 * 1024);
        if (frameRate != -1) {
            mediaRecorder.setVideoFrameRate(frameRate);
        }
        // The file name is the current time in milliseconds, for example 1700000000000.mp4, so
        // each recording gets a new file in the video directory.
        outputPath = PathUtil.getInstance().getVideoPath() + "/" + System.currentTimeMillis() + ".mp4";
        mediaRecorder.setOutputFile(outputPath);
        // When 30000 ms is reached, the recorder reports MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
        // to onInfo.
        mediaRecorder.setMaxDuration(30000);// 最长30秒
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            // A prepare failure is logged, the recorder is released, and the caller receives false.
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        releaseRecorder();
        return false;
    }

    /**
     * 停止录制，释放
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            // The listeners are removed first so that teardown raises no further onInfo or onError
            // calls.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            try {
                // stop throws a RuntimeException when no valid data was recorded, for example
                // after a very short tap; it is only logged.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                EMLog.e("video", "stopRecording error:" + e.getMessage());
            }
        }
        // The recorder and the camera are released even if stop failed, so the next recording
        // reopens the camera.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            releaseCamera();
        }
    }

    /**
     * 释放mediaRecorder
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 释放camera
     */
    protected void releaseCamera() {
        // Exceptions are swallowed so that back and onDestroy can continue their teardown.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 摄像头反转
     */
    @SuppressLint("NewApi")
    public void switchCamera() {
        if (camera == null) {
            return;
        }
        // Swapping needs at least two cameras; the switch button stays disabled until the swap is
        // finished.
        if (Camera.getNumberOfCameras() >= 2) {
            switchButton.setEnabled(false);
        } else {
            return;
        }

        if (camera != null) {
            // The current camera is released before the other facing is opened.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // 切换前后摄像头
        switch (cameraFacing) {
            case 0: // 这是后摄像头
                camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
                cameraFacing = 1;
                break;
            case 1: // 前摄像头
                camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
                cameraFacing = 0;
                break;
        }
        try {
            camera.lock();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(videoView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            // If the preview cannot be attached, the new camera is released and the field is
            // nulled, so surfaceCreated or prepareRecorder will open one again.
            camera.release();
            camera = null;
        }
        switchButton.setEnabled(true);
    }

    /**
     * 点击,发送录制的小视频
     */
    public void sendVideo(View v) {
        // An empty path means prepareRecorder never ran, so there is no file to send.
        if (TextUtils.isEmpty(outputPath)) {
            EMLog.e("Recorder", "recorder fail please try again!");
            return;
        }
        // The scanner connection and the progress dialog are created once and reused; connect
        // hands scanner callbacks to VideoMediaScanListener while the dialog is showing.
        if (mediaScanner == null) {
            mediaScanner = new MediaScannerConnection(this,
                    new VideoMediaScanListener(this));
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("processing...");// 处理中...
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
        mediaScanner.connect();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // 达到最大录制时间时返回此方法
        EMLog.v("video", "onInfo");
        // Only the max-duration event is handled; it resets the UI like a stop click and also
        // re-enables the start button.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            EMLog.v("video", "max duration reached");
            stopRecording();
            switchButton.setVisibility(View.VISIBLE);
            chronometer.stop();
            startButton.setVisibility(View.VISIBLE);
            startButton.setEnabled(true);
            stopButton.setVisibility(View.INVISIBLE);
            chronometer.stop();
            //录制完成
            if (outputPath != null) {
                String title = getResources().getString(R.string.Whether_to_send);
                // Cancelling this dialog only closes it and keeps the file.
                new AlertDialog.Builder(this)
                        .setMessage(title)
                        .setPositiveButton(R.string.ok, new SendVideoDialogListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false).show();
            }
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        EMLog.e("video", "recording onError:");
        // The recorder and the camera are released, but the buttons and the chronometer are left
        // as they were.
        stopRecording();
        Toast.makeText(this,
                "Recording error has occurred. Stopping the recording",
                Toast.LENGTH_SHORT).show();
    }

    public void saveBitmapFile(Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG named a.jpg in the external storage root,
        // replacing any earlier file; the stream is closed in finally even if compression fails.
        File file = new File(Environment.getExternalStorageDirectory(), "a.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera and the wake lock here in case back and onPause did not.
        releaseCamera();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through back so the recorder and camera are freed before finishing.
        back(null);
    }

    private void showOpenCameraFailedDialog() {
        // The dialog cannot be cancelled, so its only exit is the OK button handled by
        // FinishDialogClickListener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.Open_the_equipment_failure)
                .setPositiveButton(R.string.ok, new FinishDialogClickListener(this))
                .setCancelable(false).show();
    }

    private void showNoSdCardDialog() {
        // Shown when prepareRecorder finds no mounted storage; its OK button is handled by
        // CloseDialogClickListener2.
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setMessage("No sd card!")
                .setPositiveButton(R.string.ok, new CloseDialogClickListener2(this))
                .setCancelable(false).show();
    }
}
