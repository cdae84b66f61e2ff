package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomeLook;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import net.bravatra.library.api.Api;
import net.bravatra.library.api.LoginManager;
import net.bravatra.library.api.StringCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PublishBlackboardTest {

    /** Signs up with a baby as the app does, then starts the launcher (not a first launch) and follows it to Main. */
    public static Main toMain() {
        signUp();
        return launchMain();
    }

    /** A new account with a baby, signed in as LoginManager does. */
    static void signUp() {
        Host.server().reset();
        Context app = RuntimeEnvironment.getApplication();
        JSONObject code = call(cb -> Api.sendCode(app, "13900000013", "reg", cb));
        call(cb -> Api.register(app, "13900000013", "secret", code.getJSONObject("data").getString("code"), "", cb));
        LoginManager.getInstance().login("13900000013", "secret", null);
        Host.waitFor(() -> !UserInfoStore.getInstance().getUid().isEmpty());
        call(cb -> Api.createBaby(app, "豆豆", 1, 1420070400L, "爸爸", cb));
    }

    /** Starts the app from its icon, not for the first time, and follows it to Main. */
    static Main launchMain() {
        UserInfoStore.getInstance().setShowGuide(false);
        Activity screen = Host.startApp();
        while (!(screen instanceof Main)) {
            screen = Host.launch(Host.next());
        }
        return (Main) screen;
    }

    /** Runs one request of the app's Api and returns the server's answer. */
    static JSONObject call(Consumer<StringCallback> request) {
        String[] reply = new String[1];
        request.accept(new StringCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        });
        Host.waitFor(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    /** A photo taken into the device's gallery (MediaStore). */
    static void photo(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        jpeg(new File(row.getString(0)));
        row.close();
    }

    /** A picture as a camera writes it. */
    static void jpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the action with the network down: nothing listens where the requests go. */
    static void offline(Runnable action) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    static HomeLook look(Main main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeLook) {
                return (HomeLook) f;
            }
        }
        return null;
    }

    /** Waits until the screen, laid out anew, shows the text. */
    static void sees(Activity activity, String text) {
        Host.waitFor(() -> {
            Host.pass(Duration.ofMillis(50));
            return Host.texts(activity).contains(text);
        });
    }

    /** The shown TextView with this text. */
    static TextView text(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Starts the screen that the activity asked a result from. */
    static Activity open(Activity from) {
        return Host.launch(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void publishesPhotosFromTheGalleryToTheFeed() throws Exception {
        photo("a.jpg");
        photo("b.jpg");

        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        HomeLook look = look(main);
        look.getView().findViewById(R.id.right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.up_xiangce).performClick();

        GalleryFolder folder = (GalleryFolder) open(main);
        ((ListView) folder.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        GalleryList list = (GalleryList) open(folder);
        GridView grid = list.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertTrue(Host.texts(list).contains("已选择2张"));
        list.findViewById(R.id.right).performClick();
        back(folder, list);
        back(main, folder);

        PublishBlackboard publish = (PublishBlackboard) open(main);
        ViewGroup thumbnails = publish.findViewById(R.id.imageLayer);
        Host.waitFor(() -> thumbnails.getChildCount() == 3);
        thumbnails.getChildAt(0).performClick();
        ImagesShow show = (ImagesShow) open(publish);
        assertEquals("1 / 2", show.gradeView.getText().toString());
        show.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        show.findViewById(R.id.btn_back).performClick();
        back(publish, show);
        assertEquals(2, thumbnails.getChildCount());
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆第一次去公园");
        publish.findViewById(R.id.right).performClick();
        Host.waitFor(publish::isFinishing);
        back(main, publish);

        sees(main, "豆豆第一次去公园");
        JSONObject post = call(cb -> Api.getShowList(main, "0", cb)).getJSONArray("data").getJSONObject(0);
        assertEquals("豆豆第一次去公园", post.getString("content"));
        assertEquals(1, post.getJSONArray("large_pic").size());
        HttpURLConnection picture = (HttpURLConnection) new URL(post.getJSONArray("large_pic").getString(0)).openConnection();
        assertEquals(200, picture.getResponseCode());

        look.getView().findViewById(R.id.tv_left).performClick();
        TimeAxis axis = (TimeAxis) Host.launch(Host.nextStarted());
        sees(axis, "豆豆第一次去公园");
    }

    @Test
    public void aCameraPhotoStaysForARetryWhenTheUploadFails() throws Exception {
        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        look(main).getView().findViewById(R.id.right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.up_image).performClick();
        Intent camera = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        PublishBlackboard publish = (PublishBlackboard) open(main);
        ViewGroup thumbnails = publish.findViewById(R.id.imageLayer);
        Host.waitFor(() -> thumbnails.getChildCount() == 2);
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆睡着了");

        offline(() -> {
            publish.findViewById(R.id.right).performClick();
            Host.waitFor(() -> publish.failureDialog != null && publish.failureDialog.isShowing());
        });
        assertFalse(publish.isFinishing());
        assertEquals(0, call(cb -> Api.getShowList(main, "0", cb)).getJSONArray("data").size());

        assertEquals("上传失败", ((TextView) publish.failureDialog.findViewById(R.id.hint)).getText().toString());
        publish.failureDialog.findViewById(R.id.cancel).performClick();
        publish.findViewById(R.id.right).performClick();
        Host.waitFor(publish::isFinishing);
        JSONObject post = call(cb -> Api.getShowList(main, "0", cb)).getJSONArray("data").getJSONObject(0);
        assertEquals("豆豆睡着了", post.getString("content"));
        assertEquals(1, post.getJSONArray("large_pic").size());
    }
}
