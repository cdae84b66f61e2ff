/*
 * Lists the videos returned by VideoListProvider and fills in their thumbnails on a background
 * AsyncTask, one per video in list order. Each thumbnail is published to the main thread, where
 * addThumbnails hands it to the adapter and also keeps it in loadedThumbnails. On a configuration
 * change that list is passed on through onRetainNonConfigurationInstance, so the new instance
 * reuses it and decodes only the remaining videos.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.VideoListAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.BitmapHolder;
import net.bravatra.library.entity.DownloadItem;
import net.bravatra.library.entity.MediaHelper;
import net.bravatra.library.receiver.VideoListProvider;

public class GetVideoActivity extends MyBaseActivity {
    private VideoListAdapter videoAdapter;
    private ListView videoList;
    List<DownloadItem> videos;
    /**
     * This is a snapshot of videos.size() taken in initViews; the thumbnail loop stops at this
     * count.
     */
    private int videoCount;
    private MediaHelper mediaHelper;
    private final List<BitmapHolder> loadedThumbnails = new ArrayList<BitmapHolder>();
    public GetVideoActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.video_activity);
        setTitle("选择视频");
        initViews();
        loadThumbnails();
    }

    private void initViews() {

        instance = this;
        videos = new VideoListProvider(instance).getItems();

        videoCount = videos.size();
        videoAdapter = new VideoListAdapter(this, videos);
        videoList = (ListView) findViewById(R.id.videofile);
        videoList.setAdapter(videoAdapter);
        videoList.setOnItemClickListener(new GetVideoItemClickListener(this));
    }

    private void loadThumbnails() {
        // After a configuration change, reuses the bitmaps kept by
        // onRetainNonConfigurationInstance instead of decoding them again. A new task then adds the
        // videos after the retained ones.
        Object data = getLastNonConfigurationInstance();
        if (data == null) {
            new ThumbnailTask().execute();
        } else {
            final BitmapHolder[] thumbnails = (BitmapHolder[]) data;
            for (BitmapHolder thumbnail : thumbnails) {
                addThumbnails(thumbnail);
            }
            new ThumbnailTask().execute(thumbnails.length);
        }
    }

    class ThumbnailTask extends AsyncTask<Object, BitmapHolder, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // The optional first parameter is the index to resume from: a retained array of 3
            // thumbnails starts the loop at video 3, while no parameter starts it at 0.
            int index = params.length > 0 ? (Integer) params[0] : 0;
            Bitmap thumbnail = null;
            for (; index < videoCount; index++) {

                // The item's getMd5 value is passed as the file path. Every video gets one 120 by
                // 120 bitmap, or the default poster when none can be made, so thumbnail i belongs
                // to video i.
                thumbnail = createThumbnail(videos.get(index).getMd5(), 120, 120,
                        MediaStore.Video.Thumbnails.MINI_KIND);

                if (thumbnail != null) {
                    publishProgress(new BitmapHolder(thumbnail));
                } else {
                    BitmapDrawable mDrawable = (BitmapDrawable) getResources().getDrawable(
                            R.drawable.default_video_poster);
                    Bitmap bitmap = mDrawable.getBitmap();
                    publishProgress(new BitmapHolder(bitmap));
                }
            }

            return null;
        }

        /**
         * This runs on the main thread, so the adapter is changed there rather than in
         * doInBackground.
         */
        @Override
        public void onProgressUpdate(BitmapHolder... value) {
            addThumbnails(value);
        }

    }

    /**
     * Each thumbnail is recorded for retention before the adapter is told to redraw.
     */
    private void addThumbnails(BitmapHolder... thumbnails) {
        for (BitmapHolder thumbnail : thumbnails) {
            loadedThumbnails.add(thumbnail);
            videoAdapter.addItem(thumbnail);
            videoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Keeps every thumbnail added so far, in video order, so the next task resumes after them.
        return loadedThumbnails.toArray(new BitmapHolder[loadedThumbnails.size()]);
    }

    private Bitmap createThumbnail(String filename, int width, int height, int kind) {
        // createVideoThumbnail returns null when no frame can be read; extractThumbnail then
        // returns null too, which triggers the poster fallback. OPTIONS_RECYCLE_INPUT frees the
        // full-size frame once it has been scaled.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filename, kind);
        return ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
