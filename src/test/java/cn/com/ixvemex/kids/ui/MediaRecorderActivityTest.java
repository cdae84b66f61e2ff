/*
 * Records videos through the app's recorder screens and publishes them, running the upload service
 * by hand. record opens the recorder from the look tab's menu, holds the record button for a set
 * time while writing the given bytes as the output, and returns the PublishBlackboard that Main
 * opens next. runService takes the service intent that publishing started and runs UpLoadingVideo
 * on it, since Robolectric does not run started services on its own. The tests check the published
 * post and its served bytes, a failed upload while offline, and that clips below the minimum
 * length are not used.
 */
package cn.com.ixvemex.kids.ui;

import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.look;
import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.offline;
import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.toMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import com.alibaba.fastjson.JSONObject;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import net.bravatra.library.api.Api;
import net.bravatra.library.service.UpLoadingVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MediaRecorderActivityTest {

    /**
     * Builds a touch at (10, 10) with both times set to now, and sends it through the view's
     * normal touch dispatch.
     */
    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** Records a clip of the given length with the recorder HomeLook opens; the camera's output is the bytes given. */
    static PublishBlackboard record(Main main, long millis, byte[] video) throws Exception {
        look(main).getView().findViewById(R.id.right).performClick();
        Host.popup().getContentView().findViewById(R.id.up_video).performClick();
        MediaRecorderActivity recorder = (MediaRecorderActivity) Host.opened(main);
        View button = recorder.findViewById(R.id.record_controller);
        touch(button, MotionEvent.ACTION_DOWN);
        // The output file gets the given bytes while the button is down, so the published video
        // has known contents to compare later.
        try (FileOutputStream out = new FileOutputStream(recorder.mediaObject.getOutputVideoPath())) {
            out.write(video);
        }
        // The hold time decides whether the clip is long enough. Publishing uses 4000, while
        // tooShortClipsAreNotUsed shows that a single 2000 hold is refused.
        Host.pass(Duration.ofMillis(millis));
        touch(button, MotionEvent.ACTION_UP);
        // Going back from the recorder hands its result to Main, which opens PublishBlackboard,
        // returned through Host.opened.
        Host.back(main, recorder);
        return (PublishBlackboard) Host.opened(main);
    }

    /** Runs the upload service the screen started, as the system would. */
    static void runService() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The action is checked before anything runs, so a service started under another action
        // fails the test here.
        assertEquals("cn.com.firstedu.kids.UpLoading", service.getAction());
        // startCommand with flags 0 and start id 1 runs the upload as the first start of the
        // service.
        Robolectric.buildService(UpLoadingVideo.class, service).create().startCommand(0, 1);
    }

    @Test
    public void recordsAndPublishesAVideoThroughQiniu() throws Exception {
        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        byte[] video = "ftypmp42 a short clip".getBytes("UTF-8");
        PublishBlackboard publish = record(main, 4000, video);
        // The publish tap is made only once the screen holds an upload token.
        Host.waitFor(() -> publish.uploadToken != null);
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆学走路");
        publish.findViewById(R.id.right).performClick();
        runService();

        Host.sees(main, "豆豆学走路");
        // The newest post on page 0 of the server's feed must carry the text, and its video URL
        // must serve exactly the recorded bytes.
        JSONObject post = Host.call(cb -> Api.getShowList(main, "0", cb)).getJSONArray("data").getJSONObject(0);
        assertEquals("豆豆学走路", post.getString("content"));
        try (InputStream in = new URL(post.getString("video")).openStream()) {
            assertEquals(new String(video, "UTF-8"), new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void aVideoUploadThatFailsIsReportedAsFailed() throws Exception {
        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        PublishBlackboard publish = record(main, 4000, "ftypmp42 clip".getBytes("UTF-8"));
        Host.waitFor(() -> publish.uploadToken != null);
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆在跳舞");
        publish.findViewById(R.id.right).performClick();
        // The service runs while offline, so the upload fails and Main shows its failure dialog
        // with the upload-failed text.
        offline(() -> {
            runService();
            Host.waitFor(() -> main.failureDialog != null && main.failureDialog.isShowing());
        });
        assertTrue(Host.texts(main).contains("上传失败"));
        // Nothing reached the feed. Confirming the dialog leaves Main.publishState at 1.
        assertEquals(0, Host.call(cb -> Api.getShowList(main, "0", cb)).getJSONArray("data").size());
        main.failureDialog.findViewById(R.id.confirm).performClick();
        assertEquals(1, Main.publishState);
    }

    @Test
    public void tooShortClipsAreNotUsed() throws Exception {
        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        look(main).getView().findViewById(R.id.right).performClick();
        Host.popup().getContentView().findViewById(R.id.up_video).performClick();
        MediaRecorderActivity recorder = (MediaRecorderActivity) Host.opened(main);
        View button = recorder.findViewById(R.id.record_controller);
        touch(button, MotionEvent.ACTION_DOWN);
        Files.write(Paths.get(recorder.mediaObject.getOutputVideoPath()), "ftypmp42".getBytes("UTF-8"));
        // The first two-second hold does not finish the recorder, but a second two-second hold
        // does, so the held time adds up across presses.
        Host.pass(Duration.ofMillis(2000));
        touch(button, MotionEvent.ACTION_UP);
        assertFalse(recorder.isFinishing());
        touch(button, MotionEvent.ACTION_DOWN);
        Host.pass(Duration.ofMillis(2000));
        touch(button, MotionEvent.ACTION_UP);
        assertTrue(recorder.isFinishing());
        // The recorder's result carries its output path under PATH.
        assertEquals(recorder.mediaObject.getOutputVideoPath(), shadowOf(recorder).getResultIntent().getStringExtra("PATH"));

        RecordingVideoActivity shoot = (RecordingVideoActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), RecordingVideoActivity.class));
        View shootButton = shoot.findViewById(R.id.shoot_button);
        // A press released with no time in between is refused with the too-short toast, and the
        // record file is not kept.
        touch(shootButton, MotionEvent.ACTION_DOWN);
        touch(shootButton, MotionEvent.ACTION_UP);
        assertEquals("视频录制时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(shoot.movieRecorderView.getRecordFile().exists());
        touch(shootButton, MotionEvent.ACTION_DOWN);
        // Holding until the time count passes 1 is enough. The screen then finishes and starts
        // PublishBlackboard with TYPE 2 and the recorded file's path.
        Host.waitFor(() -> shoot.movieRecorderView.getTimeCount() > 1);
        touch(shootButton, MotionEvent.ACTION_UP);
        Host.waitFor(shoot::isFinishing);
        Intent video = Host.nextStarted();
        assertEquals(PublishBlackboard.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("TYPE", 1));
        assertEquals(shoot.movieRecorderView.getRecordFile().getPath(), video.getStringExtra("PATH"));
    }
}
