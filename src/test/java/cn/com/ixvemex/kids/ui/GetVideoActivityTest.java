/*
 * Checks GetVideoActivity, the video picker: Media answers every media store query with one row,
 * the list shows its file name, and clicking the row returns RESULT_OK with PATH and FILENAME
 * extras. Media also serves as the base of ChatActivityTest.Scanner, which overrides its query.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J30: pick a video of the device's media store; its path and file name come back. */
@RunWith(RobolectricTestRunner.class)
public class GetVideoActivityTest {

    /** The device's media store, holding one video. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The URI, selection, arguments and order are ignored; every query gets the same
            // single row.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Four values fill the requested columns in order, so the query must request exactly
            // four columns or MatrixCursor's addRow throws.
            cursor.addRow(new Object[]{"/sdcard/DCIM/bath.mp4", "bath.mp4", 1446307200L, 2048L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The provider supports no MIME types or writes: getType returns null, insert returns
            // null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksAVideo() {
        // Registered before the launch so the picker's query reaches this provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        GetVideoActivity pick = (GetVideoActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), GetVideoActivity.class));
        ListView list = pick.findViewById(R.id.videofile);
        // The name appears only once the list is filled, so the test polls for it.
        Host.waitFor(() -> Host.texts(pick).contains("bath.mp4"));
        assertTrue(Host.texts(pick).contains("选择视频"));

        list.performItemClick(null, 0, 0);
        // The result is read from the shadow because no calling activity receives it.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("/sdcard/DCIM/bath.mp4", shadowOf(pick).getResultIntent().getStringExtra("PATH"));
        assertEquals("bath.mp4", shadowOf(pick).getResultIntent().getStringExtra("FILENAME"));
    }
}
