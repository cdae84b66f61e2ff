/*
 * Decodes an image file to the width and height given to the constructor and shows it in a
 * PhotoView, with a ProgressBar for feedback. All inputs come through the constructor, and
 * decodeImage ignores its execute arguments. onPreExecute reads the picture's rotation degree and
 * hides the photo behind the progress bar only when that degree is non-zero. onImageDecoded always
 * hides the bar and shows the view. It caches a decoded bitmap under its path, or uses a bundled
 * drawable when decoding returned null.
 */
package net.bravatra.library.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import cn.com.firstedu.kids.R;

import com.easemob.util.ImageUtils;

import net.bravatra.library.easemob.ImageCache;
import net.bravatra.library.view.PhotoView;

public class PhotoLoadTask extends AsyncTask {
    private PhotoView photoView;
    private ProgressBar progressBar;
    private int width;
    private int height;
    private Context context;
    private String path;

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeImage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onImageDecoded((Bitmap) o);
    }

    public PhotoLoadTask(Context context, String path, PhotoView photoView, ProgressBar progressBar, int width, int height) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        int degree = ImageUtils.readPictureDegree(path);
        // With a rotation of 0 the view stays visible while decoding, so whatever it already shows
        // remains on screen.
        if(degree != 0){
            progressBar.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.INVISIBLE);
        }else{
            progressBar.setVisibility(View.INVISIBLE);
            photoView.setVisibility(View.VISIBLE);
        }
    }

    protected Bitmap decodeImage(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    protected void onImageDecoded(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        progressBar.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);
        // The fallback drawable is not put in the cache under the path.
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.signin_local_gallry);
        }
        photoView.setImageBitmap(bitmap);
    }
}
