package cn.com.ixvemex.kids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.bravatra.library.api.LoginManager;
import net.bravatra.library.api.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.ixvemex.kids.common.UserInfoStore;

import server.ApiServer;

/** What the app's host gives a run here: the API server stand-in reached through the proxy setting, and the main looper. */
public final class Host {
    private static ApiServer server;
    private static Application seen;

    private Host() {
    }

    /**
     * Starts the server stand-in once (per Robolectric sandbox) and points HttpURLConnection at
     * it; each test (a new application) finds it in its seed state.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
        }
        if (seen != RuntimeEnvironment.getApplication()) {
            seen = RuntimeEnvironment.getApplication();
            server.reset();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper, and lets background work go on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app, its clock too, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        waitFor(() -> {
            pass(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Runs the app until the activity shows the text. */
    public static void sees(Activity activity, String text) {
        until(() -> shows(activity, text));
    }

    /** Lets the app's clock run on, running what falls due. */
    public static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        server();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher activity, as a user does by tapping the app's icon. */
    public static Activity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        launcher.setClassName(context, context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        return launch(launcher);
    }

    /** The next activity the app starts, letting its clock and background work run until it does. */
    public static Intent next() {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = nextStarted()) != null);
        return found[0];
    }

    /** Starts the activity that the caller started for a result. */
    public static Activity opened(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        nextStarted();
        return launch(intent);
    }

    /** Hands the finished activity's result back to the one that started it. */
    public static void back(Activity caller, Activity callee) {
        if (!callee.isFinishing()) {
            throw new AssertionError(callee + " goes on");
        }
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A picture, as a camera writes it. */
    public static File picture(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The camera that the caller started takes a picture to the place it was given. */
    public static void takePhoto(Activity caller) {
        Intent camera = shadowOf(caller).getNextStartedActivityForResult().intent;
        nextStarted();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            throw new AssertionError(camera);
        }
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(caller).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** A form POSTed to the server stand-in (as another device would), and its answer. */
    public static JSONObject post(String act, String form) {
        server();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.app.example/index.php?act=" + act).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
            return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A form POSTed as that account (reg's data: uid, access_key), as another device of its user would; the server must take it. */
    public static JSONObject api(JSONObject account, String act, String form) {
        JSONObject answer = post(act, "uid=" + account.optString("uid") + "&access_key=" + account.optString("access_key") + form);
        if (answer.optInt("code") != 200) {
            throw new AssertionError(answer.toString());
        }
        return answer;
    }

    /** The account logged in on the app. */
    public static JSONObject me() {
        UserInfoStore store = UserInfoStore.getInstance();
        return new JSONObject(Map.of("uid", store.getUid(), "access_key", store.getAccessKey()));
    }

    /** One request of the app's Api, and the server's answer. */
    public static com.alibaba.fastjson.JSONObject call(Consumer<StringCallback> request) {
        String[] reply = new String[1];
        request.accept(new StringCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    /** Signs up on the server as Register does (send_code, reg), password 123456; returns reg's data (uid, access_key). */
    public static JSONObject signUp(String phone) {
        String code = post("send_code", "phone=" + phone + "&type=reg").optJSONObject("data").optString("code");
        return post("reg", "uname=" + phone + "&password=123456&code=" + code).optJSONObject("data");
    }

    public static void signIn(String phone) {
        signUp(phone);
        logIn(phone);
    }

    /** Logs in through the app's LoginManager, as Login does. */
    public static void logIn(String phone) {
        UserInfoStore.getInstance().setUid("");
        LoginManager.getInstance().login(phone, "123456", null);
        waitFor(() -> !UserInfoStore.getInstance().getUid().isEmpty());
    }

    /** Reaches Main logged in from the program's start: signs up, then {@link #toMain}. */
    public static Activity loggedIn(String phone) {
        signUp(phone);
        return toMain(phone);
    }

    /** Stores the account as LoginManager does, starts the launcher and follows the app to Main. */
    public static Activity toMain(String phone) {
        UserInfoStore store = UserInfoStore.getInstance();
        store.setShowGuide(false);
        store.setUsername(phone);
        store.setPassword("123456");
        store.setLoginType(0);
        Activity screen = startApp();
        while (!screen.getClass().getName().equals("cn.com.ixvemex.kids.ui.Main")) {
            screen = launch(next());
        }
        return screen;
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    public static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (s != null && s.length() > 0) {
                texts.add(s.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
