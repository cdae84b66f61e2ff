package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomeLook;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

import net.bravatra.library.api.Api;
import net.bravatra.library.api.LoginManager;
import net.bravatra.library.api.StringCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class PublishBlackboardTest {

    /** Signs up with a baby as the app does, then starts the launcher (not a first launch) and follows it to Main. */
    public static Main toMain() {
        Host.server().reset();
        Context app = RuntimeEnvironment.getApplication();
        JSONObject code = call(cb -> Api.sendCode(app, "13900000013", "reg", cb));
        call(cb -> Api.register(app, "13900000013", "secret", code.getJSONObject("data").getString("code"), "", cb));
        LoginManager.getInstance().login("13900000013", "secret", null);
        Host.waitFor(() -> !UserInfoStore.getInstance().getUid().isEmpty());
        call(cb -> Api.createBaby(app, "豆豆", 1, 1420070400L, "爸爸", cb));
        UserInfoStore.getInstance().setShowGuide(false);
        Host.launch(new Intent(app, Loading.class));
        Host.pass(Duration.ofSeconds(4));
        Intent next = Host.nextStarted();
        for (int i = 0; next == null && i < 500; i++) {
            Host.waitFor(() -> true);
            next = Host.nextStarted();
        }
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        return (Main) Host.launch(next);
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

    /** A photo in the device's gallery, as MediaStore lists it. */
    static String photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    static HomeLook look(Main main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeLook) {
                return (HomeLook) f;
            }
        }
        return null;
    }

    static Activity open(Activity from) {
        return Host.launch(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    @Test
    public void publishesPhotosFromTheGalleryToTheFeed() throws Exception {
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{photo("a.jpg")}, {photo("b.jpg")}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);

        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        HomeLook look = look(main);
        look.getView().findViewById(R.id.right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.up_xiangce).performClick();
        System.out.println(Host.texts(main));
    }
}
