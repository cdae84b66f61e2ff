/*
 * Starts the post service by its PUBLISH_LOOK action, as the app would, resolving the class that
 * implements it through the package manager. The start intent carries one picture path and a post
 * object. Once the service stops itself, the post must be the newest in the user's show_list feed,
 * with its text intact. Its first large picture must also be reachable over HTTP.
 */
package net.bravatra.library.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import cn.com.ixvemex.kids.Host;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.bravatra.library.entity.PublishBlackboardInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The post service (action PUBLISH_LOOK), started by intent as its host would: it uploads the pictures, then publishes. */
@RunWith(RobolectricTestRunner.class)
public class PublishLookServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void uploadsThePicturesAndPublishesThePost() throws Exception {
        Host.signIn("13900000017");
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(Host.picture(new File(app.getCacheDir(), "look.jpg")).getPath());
        PublishBlackboardInfo post = new PublishBlackboardInfo();
        // The content holds + and &, so text that was not form-encoded properly would come back
        // changed.
        post.setContent("豆豆在搭积木 1+1=2 & 3+3=6");
        post.setView(3);
        Intent intent = new Intent("cn.com.firstedu.kids.PUBLISH_LOOK").setPackage(app.getPackageName())
                .putStringArrayListExtra("picPathList", pictures).putExtra("publishBlackboard", post);
        // Resolving the service from the intent means the action must also be declared for this
        // package.
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // Runs create and then a single onStartCommand with start id 1.
        Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1).get();
        // The wait ends once the service has stopped itself.
        Host.waitFor(() -> shadowOf(service).isStoppedBySelf());

        JSONObject shown = Host.api(Host.me(), "show_list", "&page=0").getJSONArray("data").getJSONObject(0);
        assertEquals("豆豆在搭积木 1+1=2 & 3+3=6", shown.getString("content"));
        HttpURLConnection picture = (HttpURLConnection) new URL(shown.getJSONArray("large_pic").getString(0)).openConnection();
        // A 200 reply shows the uploaded picture is served at the URL the feed reports.
        assertEquals(200, picture.getResponseCode());
    }
}
