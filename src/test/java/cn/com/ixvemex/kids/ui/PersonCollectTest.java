/*
 * Drives the collections screen against the test server: setUp signs in and collects two articles
 * through the API, and each test launches PersonCollect on that pair. One test opens an article
 * from the list and clicks its collect button twice in the article screen. It then hands the
 * activity result back so the list reloads with one title left. The other enters edit mode, checks
 * and unchecks rows, confirms the delete and compares the adapter's data with the server's count.
 * collected() reads the server's list, so assertions check stored state and not only the UI.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import net.bravatra.library.api.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J18: my collections (my_collect), edit and delete, open an article. */
@RunWith(RobolectricTestRunner.class)
public class PersonCollectTest {

    static int collected() {
        // Blocks on the callback through Host.call and counts the entries under data; right after
        // setUp this is 2.
        return Host.call(cb -> Api.getCollect(RuntimeEnvironment.getApplication(), cb)).getJSONArray("data").size();
    }

    @Before
    public void setUp() {
        Host.signIn("13900000015");
        // Articles 1 and 3 are collected with empty extra fields; both tests count on exactly
        // these two rows.
        Host.call(cb -> Api.addCollect(RuntimeEnvironment.getApplication(), "1", "", "", "", cb));
        Host.call(cb -> Api.addCollect(RuntimeEnvironment.getApplication(), "3", "", "", "", cb));
    }

    @Test
    public void listsOpensAndUncollectsAnArticle() {
        PersonCollect collect = (PersonCollect) Host.launch(new Intent(RuntimeEnvironment.getApplication(), PersonCollect.class));
        Host.waitFor(() -> Host.texts(collect).contains("如何陪宝宝读绘本"));
        assertTrue(Host.texts(collect).contains("宝宝挑食怎么办"));

        ListView list = collect.findViewById(R.id.lv_person_collect);
        // The URL asserted next shows that position 1, the second row, holds article 1.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals("http://cms.articles.example/index.php/detail/details/art_id/1.html", open.getStringExtra("art_url"));
        HomePageArtWeb art = (HomePageArtWeb) Host.launch(open);
        assertEquals(open.getStringExtra("art_url"), shadowOf((android.webkit.WebView) art.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(Host.texts(art).contains("文章详情"));

        // The server count checked below proves the end state after both clicks: one collection is
        // left.
        art.findViewById(R.id.ll_collect).performClick();
        Host.waitFor(() -> Host.texts(art).contains("已收藏"));
        art.findViewById(R.id.ll_collect).performClick();
        Host.waitFor(() -> Host.texts(art).contains("收藏"));
        assertEquals(1, collected());
        assertEquals(Activity.RESULT_OK, shadowOf(art).getResultCode());

        // Robolectric does not pass results between activities by itself, so the RESULT_OK the
        // article screen set is delivered to PersonCollect by hand, which makes it reload.
        shadowOf(collect).receiveResult(open, Activity.RESULT_OK, null);
        Host.waitFor(() -> Host.texts(collect).contains("如何陪宝宝读绘本"));
        assertFalse(Host.texts(collect).contains("宝宝挑食怎么办"));
    }

    @Test
    public void editModeDeletesOnlyTheCheckedOnes() {
        PersonCollect collect = (PersonCollect) Host.launch(new Intent(RuntimeEnvironment.getApplication(), PersonCollect.class));
        Host.waitFor(() -> collect.dataList.size() == 2);
        ListView list = collect.findViewById(R.id.lv_person_collect);

        collect.editButton.performClick();
        assertEquals("完成", collect.editButton.getText().toString());
        // Row 0 is clicked once and row 1 twice; a second click unchecks, so only row 0 stays
        // checked.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 1, 1);
        // While rows are checked the edit button shows no text.
        assertEquals("", collect.editButton.getText().toString());
        collect.editButton.performClick();
        // Nothing is deleted until the dialog's confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> collect.dataList.size() == 1);
        // The row left is the one at position 1, which was unchecked again.
        assertEquals("宝宝挑食怎么办", collect.dataList.get(0).getTitle());
        assertEquals(1, collected());
        assertEquals("编辑", collect.editButton.getText().toString());
    }
}
