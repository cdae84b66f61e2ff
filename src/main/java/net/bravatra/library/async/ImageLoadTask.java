/*
 * Decodes a chat image thumbnail off the UI thread, then shows it on the UI thread and makes it
 * open the full image when clicked. loadImage stores seven positional arguments in package-private
 * fields, which ImageClickListener and FetchMessageRunnable read later. If no bitmap was decoded
 * and the message status is FAIL, a plain thread re-fetches the message while the network is up.
 */
package net.bravatra.library.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import net.bravatra.library.easemob.ImageCache;
import net.bravatra.library.utils.AndroidUtils;

import java.io.File;

public class ImageLoadTask extends AsyncTask {
    Activity activity;
    EMMessage message;
    EMMessage.ChatType chatType;
    private ImageView imageView = null;
    String localPath = null;
    String remotePath = null;
    String thumbPath = null;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onImageLoaded((Bitmap) o);
    }

    /**
     * Arguments must come in this order: local path, thumbnail path, remote path, chat type,
     * ImageView, Activity, EMMessage.
     */
    protected Bitmap loadImage(Object... params) {
        localPath = (String) params[0];
        thumbPath = (String) params[1];
        remotePath = (String) params[2];
        chatType = (EMMessage.ChatType) params[3];
        imageView = (ImageView) params[4];
        activity = (Activity) params[5];
        message = (EMMessage) params[6];

        // Tries the local file first at 160x160. If it is missing, a sent message falls back to
        // the thumbnail path, and a received message gets null.
        return new File(localPath).exists() ? ImageUtils.decodeScaleImage(localPath, 160, 160) : (message.direct == EMMessage.Direct.SEND ? ImageUtils.decodeScaleImage(thumbPath, 160, 160) : null);
    }

    protected void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            // local image message, show local image directly
            imageView.setImageBitmap(bitmap);
            ImageCache.getInstance().put(localPath, bitmap);
            imageView.setClickable(true);
            imageView.setTag(localPath);
            // The listener reads this task's fields, so they stay reachable for as long as the
            // view keeps the listener.
            imageView.setOnClickListener(new ImageClickListener(this));
            return;
        }

        if (message.status == EMMessage.Status.FAIL) {
            if (AndroidUtils.isNetworkAvailable(activity)) {
                new Thread(new FetchMessageRunnable(this)).start();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
