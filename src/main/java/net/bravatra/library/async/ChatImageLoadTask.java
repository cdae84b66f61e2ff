/*
 * Loads a chat message's video thumbnail in the background and then sets up the view to play it.
 * On the worker thread, loadImage stores six positional arguments in package-private fields and
 * decodes the local file at 120x120. On the UI thread, onImageLoaded either shows and caches the
 * bitmap and attaches a VideoClickListener, or starts a FetchMessagesTask that later refreshes the
 * adapter. It starts that task only for a failed or received message, and only while the network
 * is up.
 */
package net.bravatra.library.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import net.bravatra.library.easemob.ImageCache;
import net.bravatra.library.utils.AndroidUtils;

import java.io.File;

public class ChatImageLoadTask extends AsyncTask {
    BaseAdapter adapter;
    Activity activity;
    private ImageView imageView = null;
    String localPath = null;
    String remotePath = null;
    EMMessage message;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onImageLoaded((Bitmap) o);
    }

    /**
     * Arguments must come in this order: local path, remote path, ImageView, Activity, EMMessage,
     * BaseAdapter. A missing local file gives null, not an exception.
     */
    protected Bitmap loadImage(Object... params) {
        localPath = (String) params[0];
        remotePath = (String) params[1];
        imageView = (ImageView) params[2];
        activity = (Activity) params[3];
        message = (EMMessage) params[4];
        adapter = (BaseAdapter) params[5];

        return new File(localPath).exists() ? ImageUtils.decodeScaleImage(localPath, 120, 120) : null;
    }

    protected void onImageLoaded(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {

            // local image message, show local image directly
            imageView.setImageBitmap(bitmap);
            // The bitmap is cached under the local path, and the same path is set as the view's
            // tag.
            ImageCache.getInstance().put(localPath, bitmap);
            imageView.setClickable(true);
            imageView.setTag(localPath);
            imageView.setOnClickListener(new VideoClickListener(this));
            return;
        }

        if (message.status == EMMessage.Status.FAIL || message.direct == EMMessage.Direct.RECEIVE) {
            if (AndroidUtils.isNetworkAvailable(activity)) {
                new FetchMessagesTask(this).execute(new Void[0]);
            }
        }
    }
}
