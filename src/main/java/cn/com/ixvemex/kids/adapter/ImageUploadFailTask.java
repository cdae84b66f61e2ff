/*
 * On the UI thread, swaps the row's progress bar and percent text for its error view. It then
 * shows a toast that joins the send-failed and connection-failure strings.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;
import android.widget.Toast;

import cn.com.ixvemex.kids.R;

class ImageUploadFailTask implements Runnable
{
    final ImageUploadCallBack parent;

    ImageUploadFailTask(ImageUploadCallBack imageuploadcallback)
    {
        parent = imageuploadcallback;
    }

    @Override
    public void run()
    {
        parent.holder.progressBar.setVisibility(View.GONE);
        parent.holder.percentText.setVisibility(View.GONE);
        parent.holder.errorView.setVisibility(View.VISIBLE);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(parent.adapter.activity, (new StringBuilder()).append(parent.adapter.activity.getString(R.string.send_fail)).append(parent.adapter.activity.getString(R.string.connect_failuer_toast)).toString(), 0).show();
    }
}
