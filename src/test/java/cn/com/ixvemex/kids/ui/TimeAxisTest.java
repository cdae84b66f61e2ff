/*
 * Tests the three time-axis screens, TimeAxis, PersonTimeAxis and PullToZoomScrollActivity, for a
 * signed-up user whose baby already has one post made through Api.publish. Helpers from
 * PublishBlackboardTest sign up, launch Main and find a view by its text, and tapRow turns such a
 * view into a ListView item click. Recording a day opens PublishBlackboard; after it finishes,
 * Host.back returns to the axis, which must show the new post and drop the empty-day hint. The
 * second test also drives the post detail screen through comment, like, unlike and delete,
 * checking the server feed after each step.
 */
package cn.com.ixvemex.kids.ui;

import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.launchMain;
import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.look;
import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.signUp;
import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Arrays;

import net.bravatra.library.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 2000dp-tall screen lets the list lay out more rows at once, so text lookups and row clicks can
 * reach rows further down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TimeAxisTest {

    @Test
    public void showsTheBabysPostsAndRecordsADay() {
        signUp();
        Context app = RuntimeEnvironment.getApplication();
        // The fixed past timestamp puts this post on an earlier day, so today's slot starts empty
        // and shows the hint until the test records something.
        Host.call(cb -> Api.publish(app, "", "", "豆豆在画画", 3, 1714521600L, "", cb));
        Main main = launchMain();
        main.findViewById(R.id.rb_look).performClick();
        // The tv_left button of the look fragment on Main is what starts TimeAxis.
        look(main).getView().findViewById(R.id.tv_left).performClick();
        TimeAxis axis = (TimeAxis) Host.launch(Host.nextStarted());
        Host.sees(axis, "豆豆在画画");
        Host.sees(axis, "豆豆");
        assertTrue(Host.texts(axis).containsAll(Arrays.asList("2024-05-01", "今天还没有记录豆豆的成长哦")));
        ImageView header = axis.findViewById(R.id.baby_head_background);
        // The baby's header picture arrives after the screen opens, so the test waits until the
        // view has a drawable.
        Host.waitFor(() -> header.getDrawable() != null);

        text(axis, "记录").performClick();
        PublishBlackboard publish = (PublishBlackboard) Host.opened(axis);
        publish.findViewById(R.id.right).performClick();
        // An empty message is refused with a toast and the publish screen stays open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆会叫爸爸了");
        publish.findViewById(R.id.right).performClick();
        Host.waitFor(publish::isFinishing);
        // Returns from the publish screen to the axis, which must then list the new post.
        Host.back(axis, publish);
        Host.sees(axis, "豆豆会叫爸爸了");
        assertFalse(Host.texts(axis).contains("今天还没有记录豆豆的成长哦"));
        // Page 0 of the server's axis for this baby must now start with today's date, and its
        // first entry must be the new content.
        JSONObject today = Host.call(cb -> Api.getTimeAxis(app, "0", UserInfoStore.getInstance().getBabyId(), cb)).getJSONArray("data").getJSONObject(0);
        assertEquals(LocalDate.now().toString(), today.getString("date"));
        assertEquals("豆豆会叫爸爸了", today.getJSONArray("data").getJSONObject(0).getString("content"));

        // On TimeAxis the right button shares directly, while PersonTimeAxis opens a popup first.
        axis.findViewById(R.id.right).performClick();
        Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the time-axis row that shows the text. */
    static void tapRow(ListView list, Activity activity, String text) {
        View row = text(activity, text);
        // getPositionForView maps the row view to its adapter position. The item id comes from the
        // adapter, so the click carries the same arguments as a real tap.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void personTimeAxisRecordsSharesAndOpensAPostToCommentLikeAndDelete() {
        signUp();
        Context app = RuntimeEnvironment.getApplication();
        Host.call(cb -> Api.publish(app, "", "", "豆豆在画画", 3, 1714521600L, "", cb));
        launchMain();
        PersonTimeAxis axis = (PersonTimeAxis) Host.launch(new Intent(app, PersonTimeAxis.class));
        Host.sees(axis, "豆豆在画画");

        // Tapping today's empty row opens PublishBlackboard to record that day.
        tapRow(axis.axisListView, axis, "今天还没有记录豆豆的成长哦");
        PublishBlackboard publish = (PublishBlackboard) Host.opened(axis);
        ((EditText) publish.findViewById(R.id.message)).setText("豆豆会叫爸爸了");
        publish.findViewById(R.id.right).performClick();
        Host.waitFor(publish::isFinishing);
        Host.back(axis, publish);
        Host.sees(axis, "豆豆会叫爸爸了");

        axis.findViewById(R.id.right).performClick();
        // sharePopup is a field of the activity, so its share entry is reached through the popup's
        // content view.
        axis.sharePopup.getContentView().findViewById(R.id.tv_accompany_share).performClick();
        Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        tapRow(axis.axisListView, axis, "豆豆在画画");
        TimeAxisDetails details = (TimeAxisDetails) Host.opened(axis);
        Host.sees(details, "豆豆在画画");
        details.findViewById(R.id.ll_comment).performClick();
        // Tapping comment hides the reward option and puts focus in the input.
        assertFalse(Host.shows(details, "打赏"));
        assertTrue(details.findViewById(R.id.et_message).hasFocus());
        details.findViewById(R.id.sendmsg).performClick();
        // An empty comment is refused before sending.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = details.findViewById(R.id.et_message);
        input.setText("画得真好");
        details.findViewById(R.id.sendmsg).performClick();
        // The input is cleared once the comment is sent, which marks the round trip as done before
        // the text is looked for.
        Host.waitFor(() -> input.length() == 0);
        Host.sees(details, "画得真好");
        details.findViewById(R.id.iv_input_praisei).performClick();
        TextView praises = details.findViewById(R.id.tv_praiseCount);
        Host.waitFor(() -> praises.getText().toString().equals("1"));
        // The feed holds two posts at this point and the drawing post is the second. Its counts
        // show that the comment and the like reached the server.
        JSONObject post = BlackboardDetailsTest.feed().getJSONObject(1);
        assertEquals("豆豆在画画", post.getString("content"));
        assertEquals("1", post.getString("comment_count"));
        assertEquals("1", post.getString("is_zan"));
        // ll_praise toggles the like off again, taking the count back to 0 both on screen and on
        // the server.
        details.findViewById(R.id.ll_praise).performClick();
        Host.waitFor(() -> praises.getText().toString().equals("0"));
        assertEquals("0", BlackboardDetailsTest.feed().getJSONObject(1).getString("is_zan"));

        details.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming in the dialog deletes the post and finishes the details screen.
        Host.waitFor(details::isFinishing);
        Host.back(axis, details);
        Host.until(() -> !Host.shows(axis, "豆豆在画画"));
        // After the delete the server feed keeps only the post recorded earlier in this test.
        assertEquals(1, BlackboardDetailsTest.feed().size());
    }

    @Test
    public void pullToZoomShowsTheBabyAndTheTimeAxis() {
        signUp();
        Context app = RuntimeEnvironment.getApplication();
        Host.call(cb -> Api.publish(app, "", "", "豆豆在画画", 3, 1714521600L, "", cb));
        launchMain();
        PullToZoomScrollActivity zoom = (PullToZoomScrollActivity) Host.launch(new Intent(app, PullToZoomScrollActivity.class));
        Host.sees(zoom, "豆豆在画画");
        Host.sees(zoom, "摩羯座");
        assertTrue(Host.texts(zoom).containsAll(Arrays.asList("豆豆", "今天还没有记录豆豆的成长哦")));
        // The baby background is only set once its picture arrives, so the test waits for a
        // BitmapDrawable.
        Host.waitFor(() -> zoom.babyBgLayout.getBackground() instanceof BitmapDrawable);
    }
}
