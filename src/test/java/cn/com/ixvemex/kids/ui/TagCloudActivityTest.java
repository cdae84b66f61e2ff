/*
 * Launches the tag picker and filters it by typing a key. It then selects tags by clicking list
 * rows and checks the tags sent back in the result intent. The contents helper reads the adapter's
 * dataList directly, to see exactly which entries a filter left.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.ixvemex.kids.adapter.TagCloudAdapter;
import net.bravatra.library.entity.TagCloudeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: pick up to 3 tags (a typed one too) and return them as tagList. */
@RunWith(RobolectricTestRunner.class)
public class TagCloudActivityTest {

    @Test
    public void picksAtMostThreeTagsAndReturnsThem() {
        TagCloudActivity tags = (TagCloudActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), TagCloudActivity.class));
        ListView list = tags.findViewById(R.id.listView);
        EditText key = tags.findViewById(R.id.key);

        key.setText("绘");
        // A typed key lists the typed text itself first, followed by each tag that matches it, so
        // a new tag can be picked too.
        assertEquals(Arrays.asList("绘", "#绘画#"), contents(list));
        key.setText("");
        // Clearing the key brings back the full list of 12 entries.
        assertEquals(12, list.getAdapter().getCount());

        // Positions 0, 1 and 4 fill the three slots. Picking position 5 as a fourth is refused
        // with the limit toast, and clicking 1 again unselects it, leaving 0 and 4.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 4, 4);
        list.performItemClick(null, 5, 5);
        assertEquals("最多选择3个标签", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);

        assertTrue(Host.texts(tags).contains("确定"));
        tags.findViewById(R.id.right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        // Only the rows still selected come back, as the contents of positions 0 and 4.
        assertEquals(Arrays.asList("#亲子阅读#", "#运动#"), shadowOf(tags).getResultIntent().getStringArrayListExtra("tagList"));
    }

    /**
     * Reads the adapter's own list rather than the visible rows, so entries not yet laid out are
     * included.
     */
    static List<String> contents(ListView list) {
        List<String> texts = new ArrayList<>();
        for (TagCloudeInfo tag : ((TagCloudAdapter) list.getAdapter()).dataList) {
            texts.add(tag.getContent());
        }
        return texts;
    }
}
