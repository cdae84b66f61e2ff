/*
 * Checks a blackboard post from publishing to deletion. The post is uploaded and published through
 * the Api, then opened from Main's look tab in BlackboardDetails. There the test views the photo,
 * likes and unlikes the post, comments on it and shares it. It checks each change against feed,
 * the server's first page of posts, and finally deletes the post from a second details screen. The
 * tall screen size makes the list and details views lay out enough of their content.
 */
package cn.com.ixvemex.kids.ui;

import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.launchMain;
import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.signUp;
import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.bravatra.library.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BlackboardDetailsTest {

    static JSONArray feed() {
        // Page "0" of the show list is read on each call, so every assertion sees the server's
        // current counts.
        return Host.call(cb -> Api.getShowList(RuntimeEnvironment.getApplication(), "0", cb)).getJSONArray("data");
    }

    @Test
    public void likesCommentsSharesAndDeletesMyPost() throws Exception {
        signUp();
        Context app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "p.jpg");
        Host.picture(photo);
        // The uploaded image path returned in data.img is what the publish call attaches to the
        // post.
        String img = Host.call(cb -> Api.uploadImages(app, cb, new ArrayList<>(Arrays.asList(photo.getPath())))).getJSONObject("data").getString("img");
        Host.call(cb -> Api.publish(app, img, "", "豆豆在画画", 3, 0L, "", cb));
        Main main = launchMain();
        main.findViewById(R.id.rb_look).performClick();
        Host.sees(main, "豆豆在画画");
        text(main, "豆豆在画画").performClick();
        BlackboardDetails details = (BlackboardDetails) Host.opened(main);
        Host.sees(details, "豆豆在画画");
        RecyclerView pager = details.findViewById(R.id.recyclerViewPager);
        pager.getChildAt(0).findViewById(R.id.imageThumbnail).performClick();
        Intent viewer = Host.nextStarted();
        assertEquals(ImagesShow.class.getName(), viewer.getComponent().getClassName());
        // The image viewer is expected to get the post's first large picture from the server, not
        // a local path.
        assertEquals(feed().getJSONObject(0).getJSONArray("large_pic").getString(0), viewer.getStringArrayExtra("data")[0]);

        details.findViewById(R.id.iv_input_praisei).performClick();
        Host.waitFor(() -> details.findViewById(R.id.flowLayout).isShown());
        // The first praise marks the post as liked by this user and shows the row of likers.
        assertEquals("1", feed().getJSONObject(0).getString("is_zan"));
        details.findViewById(R.id.iv_input_praisei).performClick();
        Host.waitFor(() -> !details.findViewById(R.id.flowLayout).isShown());
        // The second praise undoes the like and brings the count back to "0".
        assertEquals("0", feed().getJSONObject(0).getString("zan_count"));

        EditText input = details.findViewById(R.id.et_message);
        input.setText("画得真好");
        details.findViewById(R.id.sendmsg).performClick();
        // An empty input box shows the comment was sent; the server count then goes to 1.
        Host.waitFor(() -> input.length() == 0);
        Host.sees(details, "画得真好");
        assertEquals("1", feed().getJSONObject(0).getString("comment_count"));

        details.findViewById(R.id.iv_right).performClick();
        Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        details.findViewById(R.id.left).performClick();
        Host.back(main, details);
        // Main's list is expected to show the new comment after returning from the details screen.
        Host.sees(main, "画得真好");

        text(main, "豆豆在画画").performClick();
        // A fresh details screen is opened for the delete, since the first one finished when the
        // test went back.
        BlackboardDetails again = (BlackboardDetails) Host.opened(main);
        Host.sees(again, "豆豆在画画");
        again.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Host.waitFor(again::isFinishing);
        Host.back(main, again);
        Host.until(() -> !Host.shows(main, "豆豆在画画"));
        // After the delete, the post is gone from Main and the server feed holds no posts.
        assertEquals(0, feed().size());
    }
}
