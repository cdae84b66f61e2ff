/*
 * Exercises the message list reached from the Mine tab against the test server. The signed-up user
 * creates a baby, and three other accounts bind to it with the returned code, after which the
 * server reports four unread messages. The test opens PersonMessage, marks one message read by
 * tapping it, and deletes one row through its right_holder view. It then checks two rows in edit
 * mode and deletes them, each time comparing the list with the server's stored messages from
 * messages(). Back on the tab, the unread dot hides.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonMessageTest {

    private static JSONObject messages() throws Exception {
        // Fetches the signed-in account's message data straight from the server, bypassing the UI.
        return Host.api(Host.me(), "message", "").getJSONObject("data");
    }

    @Test
    public void readsMarksReadAndDeletesOneAndSeveral() throws Exception {
        JSONObject me = Host.signUp("13800000031");
        // The code returned by create_baby is what the other accounts bind with.
        String code = Host.api(me, "create_baby", "&baby_name=豆豆&sex=1&birthday=1577836800&relation=妈妈").getJSONObject("data").getString("code");
        for (String phone : new String[] {"13800000032", "13800000033", "13800000034"}) {
            JSONObject other = Host.signUp(phone);
            Host.api(other, "bind_baby", "&code=" + code + "&relation=爷爷&act=add");
        }

        Main main = MainTest.startApp("13800000031");
        // Checked before the tab opens, so the dot shown next has a known cause.
        assertEquals("4", messages().getString("isread_count"));
        MainTest.tab(main, R.id.rb_personalCenter);
        View dot = main.findViewById(R.id.mine_message_dot);
        Host.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.mine_message).performClick();
        PersonMessage screen = (PersonMessage) Host.opened(main);
        ListView list = (ListView) screen.findViewById(R.id.list);
        Host.waitFor(() -> list.getChildCount() == 4);
        assertTrue(Host.texts(screen).contains("小树团队"));
        assertTrue(Host.texts(screen).contains("用户0034"));

        // a tap marks it read
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row's dot goes GONE once the read state is updated.
        Host.waitFor(() -> list.getChildAt(0).findViewById(R.id.dot).getVisibility() == View.GONE);
        String first = messages().getJSONArray("data").getJSONObject(0).getString("mess_id");
        assertEquals("1", messages().getJSONArray("data").getJSONObject(0).getString("isread"));

        // delete the row touched, through its delete button
        View row = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A DOWN then CANCEL at the row's top plus 5 px marks this row as the one touched without
        // completing a click; the delete button below acts on it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, row.getTop() + 5, 0));
        row.findViewById(R.id.right_holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // waitFor's lambda cannot throw checked exceptions, so a failed fetch is rethrown as
        // AssertionError instead of being retried.
        Host.waitFor(() -> {
            try {
                return messages().getJSONArray("data").length() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The deleted id, quoted as a JSON string, must appear nowhere in the remaining data.
        assertTrue(!messages().toString().contains("\"" + first + "\""));

        // edit, check two, delete them
        screen.findViewById(R.id.right).performClick();
        // Rows 0 and 2 of the three left are checked, so one row should remain after the delete.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 0);
        screen.findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        Host.waitFor(() -> {
            try {
                return messages().getJSONArray("data").length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The single row left in the adapter must be the server's single remaining message.
        assertEquals(messages().getJSONArray("data").getJSONObject(0).getString("mess_id"),
                ((PersonMessage.MessageItem) list.getAdapter().getItem(0)).mess_id);

        // back on the tab: the messages are read, and the dot goes
        screen.onBackPressed();
        Host.back(main, screen);
        // Once back on main, the dot becomes INVISIBLE rather than GONE.
        Host.waitFor(() -> dot.getVisibility() == View.INVISIBLE);
    }
}
