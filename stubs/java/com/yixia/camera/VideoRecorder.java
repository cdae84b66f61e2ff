// Stand-in for the Yixia VCamera recorder SDK (not served): the camera preview on a SurfaceHolder and
// android's MediaRecorder writing the MediaObject's video; each startRecord()..stopRecord() is one
// part (the recorder pauses between parts); startEncoding() closes the file and reports to the
// OnEncodeListener.
package com.yixia.camera;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Holds one camera and at most one MediaRecorder at a time. setSurfaceHolder must come before
 * prepare or surfaceCreated, which open the camera and start the preview. startRecord needs both
 * the camera and the MediaObject from setOutputDirectory. The first startRecord hands the unlocked
 * camera to a new recorder. startEncoding stops and frees that recorder and locks the camera
 * again, so the next startRecord builds a fresh recorder on the MediaObject's output path.
 */
public class VideoRecorder implements SurfaceHolder.Callback {
    public interface OnEncodeListener {
        void onEncodeComplete();

        void onEncodeError();
    }

    private Camera camera;
    private MediaRecorder recorder;
    private SurfaceHolder holder;
    private MediaObject mediaObject;
    private OnEncodeListener encodeListener;

    public MediaObject setOutputDirectory(String key, String folder) {
        mediaObject = new MediaObject(key, new File(folder));
        return mediaObject;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.holder = holder;
        holder.addCallback(this);
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        encodeListener = listener;
    }

    /** Opens the camera and starts the preview. */
    public void prepare() {
        if (camera != null) return;
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    public Camera getCamera() {
        return camera;
    }

    public void startRecord() {
        if (recorder == null) {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOrientationHint(90);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mediaObject.getOutputVideoPath());
            try {
                recorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            recorder.start();
        } else {
            recorder.resume();
        }
        mediaObject.partStart = SystemClock.uptimeMillis();
    }

    public void stopRecord() {
        if (recorder == null || mediaObject.partStart < 0) return;
        recorder.pause();
        mediaObject.recorded += SystemClock.uptimeMillis() - mediaObject.partStart;
        mediaObject.partStart = -1;
    }

    /** Closes the video file; the listener hears whether it holds a recording. */
    public void startEncoding() {
        if (recorder == null) return;
        stopRecord();
        recorder.stop();
        recorder.release();
        recorder = null;
        camera.lock();
        if (encodeListener == null) return;
        if (new File(mediaObject.getOutputVideoPath()).length() > 0) encodeListener.onEncodeComplete();
        else encodeListener.onEncodeError();
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            prepare();
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
