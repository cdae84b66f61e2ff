/*
 * Hides the progress bar and percent text once the image send succeeds. Unlike the download
 * success path, it does not redraw the adapter.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;

class ImageUploadSuccessTask implements Runnable
{
    final ImageUploadCallBack parent;

    ImageUploadSuccessTask(ImageUploadCallBack imageuploadcallback)
    {
        parent = imageuploadcallback;
    }

    @Override
    public void run()
    {
        parent.holder.progressBar.setVisibility(View.GONE);
        parent.holder.percentText.setVisibility(View.GONE);
    }
}
