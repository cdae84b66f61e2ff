/*
 * Video picker. onCreate loads the path and duration of each video the MediaStore query returns,
 * newest modified first, into two parallel lists. The grid shows a camera cell at position 0 and
 * then one thumbnail per video. Tapping a video, or finishing a recording started from the camera
 * cell, hands its path and duration back to the host activity and finishes it. Thumbnails come
 * from VideoThumbLoader: it uses the memory cache when it can and otherwise builds them on a
 * thread pool. The scroll and global-layout listeners both receive the fragment.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.RecorderVideoActivity;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.easemob.utils.ImageCache;

/**
 * 选择视频：第一格录制新视频，其余为本机视频。结果带回path和dur（毫秒）
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Request code used for RecorderVideoActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE_RECORD = 100;
    /**
     * Sizes are converted from dp to pixels using the screen density. For example, a density of
     * 2.0 gives a 200 px thumbnail and 4 px spacing.
     */
    int thumbSize;
    int thumbSpacing;
    VideoGridAdapter gridAdapter;
    VideoThumbLoader imageFetcher;
    /**
     * paths and durations are filled together in one loop, so index i of both lists describes the
     * same video.
     */
    private final List<String> paths = new ArrayList<String>();
    private final List<Integer> durations = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        thumbSize = (int) (100 * density);
        thumbSpacing = (int) (2 * density);
        gridAdapter = new VideoGridAdapter();
        imageFetcher = new VideoThumbLoader(getResources(),
                ImageCache.getInstance(getFragmentManager(), new ImageCache.ImageCacheParams()));
        // Column 0 is the file path and column 1 the duration in milliseconds, which is the order
        // the loop below reads them. DATE_MODIFIED desc puts the newest videos first.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " desc");
        // A null cursor leaves both lists empty, and the grid then shows only the camera cell.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                durations.add(cursor.getInt(1));
            }
            cursor.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setColumnWidth(thumbSize);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setHorizontalSpacing(thumbSpacing);
        gridView.setVerticalSpacing(thumbSpacing);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new GridScrollListener(this));
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, gridView));
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera cell, so a video's index is position minus one. For example,
        // tapping position 3 picks paths.get(2).
        if (position == 0) {
            startActivityForResult(new Intent(getActivity(), RecorderVideoActivity.class), REQUEST_CODE_RECORD);
        } else {
            choose(paths.get(position - 1), durations.get(position - 1));
        }
    }

    private void choose(String path, int duration) {
        // The result carries the file path as "path" and the MediaStore duration in milliseconds
        // as "dur". The host activity is finished at once.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("path", path).putExtra("dur", duration));
        getActivity().finish();
    }

    /** 录好的视频由扫描后的uri查出路径和时长 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RECORD && resultCode == Activity.RESULT_OK) {
            // The recorder returns the scanned video's content uri in the "uri" extra. Its row is
            // read for the same two columns as the grid query.
            Uri uri = data.getParcelableExtra("uri");
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, null);
            if (cursor != null) {
                // If no row is found, nothing is chosen and the picker stays open.
                if (cursor.moveToFirst()) {
                    choose(cursor.getString(0), cursor.getInt(1));
                }
                cursor.close();
            }
        }
    }

    /**
     * The adapter maps grid positions onto the path list, keeping the extra camera cell at the
     * front.
     */
    class VideoGridAdapter extends BaseAdapter {
        private int itemSize;

        /**
         * A new size triggers a redraw so that getView applies it to each cell.
         */
        void setItemSize(int size) {
            itemSize = size;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count is one more than the number of videos because of the camera cell. With no
            // videos, the count is 1.
            return paths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : paths.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView == null ? new ImageView(getActivity()) : (ImageView) convertView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    itemSize > 0 ? itemSize : thumbSize));
            if (position == 0) {
                // Clearing the tag makes any thumbnail task still running for this recycled view
                // fail its tag check, so it cannot overwrite the camera icon.
                imageView.setTag(null);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                imageFetcher.loadImage(paths.get(position - 1), imageView);
            }
            return imageView;
        }
    }

    /** 后台取视频缩略图，滑动时可暂停 */
    static class VideoThumbLoader {
        /**
         * Resources are needed to wrap each decoded bitmap as a drawable.
         */
        private final Resources resources;
        private final ImageCache cache;
        private final Object pauseLock = new Object();
        /**
         * pauseWork is read and written only while holding pauseLock. Thumbnail tasks wait on
         * pauseLock while it is true.
         */
        private boolean pauseWork;

        VideoThumbLoader(Resources resources, ImageCache cache) {
            this.resources = resources;
            this.cache = cache;
        }

        void setPauseWork(boolean pause) {
            synchronized (pauseLock) {
                pauseWork = pause;
                // On resume, every task blocked in doInBackground is woken so it can recheck the
                // flag.
                if (!pause) {
                    pauseLock.notifyAll();
                }
            }
        }

        void loadImage(String path, ImageView imageView) {
            // The path is set as the tag first. onPostExecute compares against it, so only the
            // most recent request for this view can set its image.
            imageView.setTag(path);
            BitmapDrawable drawable = cache.getBitmapFromMemoryCache(path);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                // The placeholder covers the view until the background task finishes, or for good
                // if no thumbnail can be made.
                imageView.setImageResource(R.drawable.default_video_poster);
                // The thread pool executor lets several thumbnails decode in parallel instead of
                // one at a time.
                new ThumbTask(path, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        class ThumbTask extends AsyncTask<Void, Void, BitmapDrawable> {
            final String path;
            final ImageView imageView;

            ThumbTask(String path, ImageView imageView) {
                this.path = path;
                this.imageView = imageView;
            }

            @Override
            protected BitmapDrawable doInBackground(Void... params) {
                // While loading is paused, the task blocks here before decoding. If it is
                // interrupted, it returns null and the view keeps its placeholder.
                synchronized (pauseLock) {
                    while (pauseWork) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            return null;
                        }
                    }
                }
                // A null bitmap, which happens when no frame can be extracted, skips caching and
                // leaves the placeholder.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                // Once cached, a later loadImage for the same path is served from memory without
                // starting a new task.
                cache.addBitmapToMemoryCache(path, drawable);
                return drawable;
            }

            @Override
            protected void onPostExecute(BitmapDrawable drawable) {
                // If the view was recycled for a different path while this task ran, its tag no
                // longer matches and the result is dropped.
                if (drawable != null && path.equals(imageView.getTag())) {
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }
}
