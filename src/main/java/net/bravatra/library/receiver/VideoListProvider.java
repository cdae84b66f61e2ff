/*
 * The external video media is queried for four columns, newest modification first, and each row is
 * mapped into a DownloadItem. The cursor is closed once every row has been read.
 */
package net.bravatra.library.receiver;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.DownloadItem;
import net.bravatra.library.entity.DownloadItemListProvider;

/**
 * The videos of the device's media store, newest first. The file path goes in md5, which is what
 * the video picker reads as the path.
 */
public class VideoListProvider implements DownloadItemListProvider {
    private final Context context;

    public VideoListProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<DownloadItem> getItems() {
        List<DownloadItem> videos = new ArrayList<DownloadItem>();
        // Columns are read by position below, so the projection order DATA, DISPLAY_NAME,
        // DATE_MODIFIED, SIZE must match indexes 0 to 3.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // The resolver can return null, and an empty list is returned in that case.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            DownloadItem item = new DownloadItem();
            item.setMd5(cursor.getString(0));
            item.setName(cursor.getString(1));
            // The thumbnail is set from the display name, the same column as the name, not from a
            // generated image.
            item.setThumbnail(cursor.getString(1));
            // DATE_MODIFIED is in seconds since the epoch and is passed on without conversion.
            item.setModifiedTime(cursor.getLong(2));
            // The raw byte count becomes a short size string formatted for the context, such as a
            // value in MB.
            item.setReadableSize(Formatter.formatFileSize(context, cursor.getLong(3)));
            videos.add(item);
        }
        cursor.close();
        return videos;
    }
}
