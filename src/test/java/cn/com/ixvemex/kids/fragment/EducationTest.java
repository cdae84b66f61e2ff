/*
 * Tests the Education fragment against the server after logging in. It checks the first category's
 * articles and tab titles, then drags the list up past its end to load a further page. It then
 * switches to the second category and checks that its articles replace the first. pull feeds the
 * list a synthetic drag.
 */
package cn.com.ixvemex.kids.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the encyclopedia (hosted as a host would add it): categories, their articles, paging by last id. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    @Test
    public void listsTheArticlesOfEachCategoryAndPagesOn() {
        Host.signIn("13900000015");
        Education education = new Education();
        FragmentActivity host = HomeAskTest.host(education);
        Host.waitFor(() -> Host.texts(host).contains("宝宝挑食怎么办"));
        assertTrue(Host.texts(host).containsAll(Arrays.asList("育儿百科", "营养喂养", "早期教育", "健康护理", "辅食添加的顺序")));

        // Dragging up by 600 from y 300 is expected to start the list's refresh; the test then
        // waits for it to end and expects two items.
        pull(education.listView, 300, -600);
        assertTrue(education.listView.isRefreshing());
        Host.waitFor(() -> !education.listView.isRefreshing());
        assertEquals(2, education.infos.size());

        ViewGroup tabs = host.findViewById(R.id.viewgroup);
        View second = tabs.getChildAt(1);
        // Clicking the second tab is expected to reload the list for that category, dropping the
        // first category's articles while keeping two items.
        second.performClick();
        Host.waitFor(() -> Host.texts(host).contains("如何陪宝宝读绘本"));
        assertFalse(Host.texts(host).contains("宝宝挑食怎么办"));
        assertEquals(2, education.infos.size());
    }

    /** A finger drags the list from y to y + by (up past its end when by is negative). */
    public static void pull(View list, int y, int by) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Sends sixty evenly spaced moves; with by -600, each step is 10px upward and the drag
        // ends at y -300. All events share one timestamp.
        for (int i = 1; i <= 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + by * i / 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + by, 0));
    }
}
