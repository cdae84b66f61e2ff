/*
 * Opens VideoActivity with the signed-in user's uid and access key and waits for its list to load.
 * It then pulls the list down to refresh and checks that the reload replaces the two videos
 * instead of appending a second copy.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.EducationTest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.bravatra.library.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J30: the video list (videos) and its pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void listsVideosAndRefreshesWithoutDoubling() {
        Host.signIn("13900000015");
        VideoActivity videos = (VideoActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("UID", UserInfoStore.getInstance().getUid()).putExtra("KEY", UserInfoStore.getInstance().getAccessKey()));
        // This is the first video's time as the app formats it. Once it appears on screen, the
        // list has loaded.
        String first = DisplayUtils.formatTime(1446307200L);
        Host.waitFor(() -> Host.texts(videos).contains(first));
        assertTrue(Host.texts(videos).contains("视频列表"));
        // videos is the activity's own list, so its size shows what was loaded, not just what is
        // visible.
        assertEquals(2, videos.videos.size());

        PullToRefreshListView list = videos.findViewById(R.id.video_list);
        // Right after the pull the list must be refreshing. When it stops, the count is still 2,
        // so the reload replaced the data.
        EducationTest.pull(list, 10, 600);
        assertTrue(list.isRefreshing());
        Host.waitFor(() -> !list.isRefreshing());
        assertEquals(2, videos.videos.size());
        assertTrue(Host.texts(videos).contains(first));
    }
}
