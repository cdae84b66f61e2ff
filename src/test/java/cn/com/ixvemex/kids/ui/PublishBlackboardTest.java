/*
 * Tests publishing posts from Main's look tab. toMain signs up an account with a baby and follows
 * the launcher to Main, and photo adds images to MediaStore and passes their files to
 * Host.picture. offline points the HTTP proxy port at a closed port, and text finds a shown
 * TextView by exact text. One test picks two gallery photos, deletes one in the viewer and
 * publishes, then checks the feed, the server's post and that its picture URL answers 200. Another
 * deletes the only camera photo and keeps the add button; the last fails an upload offline and
 * retries it online.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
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
import cn.com.ixvemex.kids.fragment.HomeLook;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;

import net.bravatra.library.api.Api;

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
        // Order matters: the account and baby exist before the launcher runs.
        signUp();
        return launchMain();
    }

    /** A new account with a baby, signed in as LoginManager does. */
    static void signUp() {
        Host.signIn("13900000013");
        // Creates the baby with a name, sex 1, a birthday given as a long timestamp and a
        // relation.
        Host.call(cb -> Api.createBaby(RuntimeEnvironment.getApplication(), "豆豆", 1, 1420070400L, "爸爸", cb));
    }

    /** Starts the app from its icon, not for the first time, and follows it to Main. */
    static Main launchMain() {
        return (Main) Host.toMain("13900000013");
    }

    /** A photo taken into the device's gallery (MediaStore). */
    static void photo(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // Both photos share this relative path, so the gallery lists them in the one folder picked
        // at position 0 below.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        // insert returns the new row's URI; querying DATA on it gives the file path MediaStore
        // assigned, which is handed to Host.picture.
        Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // Relies on the insert succeeding; a null URI or an empty cursor would fail here.
        row.moveToFirst();
        Host.picture(new File(row.getString(0)));
        row.close();
    }

    /** Runs the action with the network down: nothing listens where the requests go. */
    static void offline(Runnable action) throws Exception {
        // The old port is kept for restoring; the requests go through the proxy named by
        // http.proxyPort.
        String port = System.getProperty("http.proxyPort");
        // Binding to port 0 gets a free port, and closing the socket straight away leaves nothing
        // listening there, so connections through it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            action.run();
        } finally {
            // Restored in finally, so later requests reach the server even if the action throws.
            System.setProperty("http.proxyPort", port);
        }
    }

    static HomeLook look(Main main) {
        // Returns null if no HomeLook fragment has been added; callers dereference the result
        // directly.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeLook) {
                return (HomeLook) f;
            }
        }
        return null;
    }

    /** The shown TextView with this text. */
    static TextView text(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by substring and ignores case, so the loop keeps only shown
        // views whose text is exactly equal.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void publishesPhotosFromTheGalleryToTheFeed() throws Exception {
        photo("a.jpg");
        photo("b.jpg");

        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        HomeLook look = look(main);
        look.getView().findViewById(R.id.right).performClick();
        PopupWindow popup = Host.popup();
        popup.getContentView().findViewById(R.id.up_xiangce).performClick();

        GalleryFolder folder = (GalleryFolder) Host.opened(main);
        ((ListView) folder.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        GalleryList list = (GalleryList) Host.opened(folder);
        GridView grid = list.findViewById(R.id.gridView);
        // Two taps on different cells select two photos, which the selection counter text
        // confirms.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertTrue(Host.texts(list).contains("已选择2张"));
        list.findViewById(R.id.right).performClick();
        Host.back(folder, list);
        Host.back(main, folder);

        PublishBlackboard publish = (PublishBlackboard) Host.opened(main);
        ViewGroup thumbnails = publish.findViewById(R.id.imageLayer);
        // Three children are the two thumbnails plus the add button.
        Host.waitFor(() -> thumbnails.getChildCount() == 3);
        thumbnails.getChildAt(0).performClick();
        ImagesShow show = (ImagesShow) Host.opened(publish);
        // The viewer opens on the first of two photos.
        assertEquals("1 / 2", show.gradeView.getText().toString());
        show.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        show.findViewById(R.id.btn_back).performClick();
        Host.back(publish, show);
        // One photo deleted in the viewer leaves one thumbnail plus the add button.
        assertEquals(2, thumbnails.getChildCount());
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆第一次去公园");
        publish.findViewById(R.id.right).performClick();
        Host.waitFor(publish::isFinishing);
        Host.back(main, publish);

        Host.sees(main, "豆豆第一次去公园");
        // The newest post is at index 0 of the show list; it must carry exactly one large picture.
        JSONObject post = Host.call(cb -> Api.getShowList(main, "0", cb)).getJSONArray("data").getJSONObject(0);
        assertEquals("豆豆第一次去公园", post.getString("content"));
        assertEquals(1, post.getJSONArray("large_pic").size());
        // Fetching the stored picture URL checks that the image itself reached the server, not
        // only the post record.
        HttpURLConnection picture = (HttpURLConnection) new URL(post.getJSONArray("large_pic").getString(0)).openConnection();
        assertEquals(200, picture.getResponseCode());

        look.getView().findViewById(R.id.tv_left).performClick();
        // tv_left on the look tab starts TimeAxis, which lists the new post too.
        TimeAxis axis = (TimeAxis) Host.launch(Host.nextStarted());
        Host.sees(axis, "豆豆第一次去公园");
    }

    @Test
    public void deletingEveryPhotoInTheViewerKeepsTheAddButton() throws Exception {
        PublishBlackboard publish = withACameraPhoto();
        ViewGroup thumbnails = publish.findViewById(R.id.imageLayer);
        thumbnails.getChildAt(0).performClick();
        ImagesShow show = (ImagesShow) Host.opened(publish);
        show.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Host.back(publish, show);
        assertEquals(1, thumbnails.getChildCount());
        // With no photos left, add_photo is the only child.
        assertEquals(R.id.add_photo, thumbnails.getChildAt(0).getId());
    }

    /** From Main's 看看 tab, takes a camera photo into a new PublishBlackboard and waits for its thumbnail. */
    static PublishBlackboard withACameraPhoto() throws Exception {
        Main main = toMain();
        main.findViewById(R.id.rb_look).performClick();
        look(main).getView().findViewById(R.id.right).performClick();
        Host.popup().getContentView().findViewById(R.id.up_image).performClick();
        Host.takePhoto(main);
        PublishBlackboard publish = (PublishBlackboard) Host.opened(main);
        ViewGroup thumbnails = publish.findViewById(R.id.imageLayer);
        // Two children are the one camera thumbnail plus the add button.
        Host.waitFor(() -> thumbnails.getChildCount() == 2);
        return publish;
    }

    @Test
    public void aCameraPhotoStaysForARetryWhenTheUploadFails() throws Exception {
        PublishBlackboard publish = withACameraPhoto();
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆睡着了");

        offline(() -> {
            publish.findViewById(R.id.right).performClick();
            // The wait runs inside offline, so the failing request goes to the closed port.
            Host.waitFor(() -> publish.failureDialog != null && publish.failureDialog.isShowing());
        });
        assertFalse(publish.isFinishing());
        // Back online, the server still lists no post, so the failed attempt stored nothing.
        assertEquals(0, Host.call(cb -> Api.getShowList(publish, "0", cb)).getJSONArray("data").size());

        assertEquals("上传失败", ((TextView) publish.failureDialog.findViewById(R.id.hint)).getText().toString());
        // Cancelling closes the dialog but keeps the photo and text, so the second publish
        // succeeds with the same photo.
        publish.failureDialog.findViewById(R.id.cancel).performClick();
        publish.findViewById(R.id.right).performClick();
        Host.waitFor(publish::isFinishing);
        JSONObject post = Host.call(cb -> Api.getShowList(publish, "0", cb)).getJSONArray("data").getJSONObject(0);
        assertEquals("豆豆睡着了", post.getString("content"));
        assertEquals(1, post.getJSONArray("large_pic").size());
    }
}
