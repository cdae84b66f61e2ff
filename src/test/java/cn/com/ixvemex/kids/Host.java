package cn.com.ixvemex.kids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.ixvemex.kids.common.UserInfoStore;

import server.ApiServer;

/** What the app's host gives a run here: the API server stand-in reached through the proxy setting, and the main looper. */
public final class Host {
    private static ApiServer server;

    private Host() {
    }

    /**
     * Starts the server stand-in once (per Robolectric sandbox) and points HttpURLConnection at
     * it.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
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
        waitFor(() -> {
            pass(Duration.ofMillis(200));
            return (found[0] = nextStarted()) != null;
        });
        return found[0];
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

    /** Signs up on the server as Register does (send_code, reg); returns reg's data (uid, access_key). */
    public static JSONObject signUp(String phone, String password) {
        String code = post("send_code", "phone=" + phone + "&type=reg").optJSONObject("data").optString("code");
        return post("reg", "uname=" + phone + "&password=" + password + "&code=" + code).optJSONObject("data");
    }

    /**
     * Reaches Main logged in from the program's start: signs up on the server, stores the account
     * as LoginManager does, starts the launcher and follows the app to Main.
     */
    public static Activity loggedIn(String phone, String password) {
        signUp(phone, password);
        UserInfoStore store = UserInfoStore.getInstance();
        store.setShowGuide(false);
        store.setUsername(phone);
        store.setPassword(password);
        store.setLoginType(0);
        Activity screen = startApp();
        while (!screen.getClass().getName().equals("cn.com.ixvemex.kids.ui.Main")) {
            screen = launch(next());
        }
        return screen;
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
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
