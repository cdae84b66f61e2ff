/*
 * After a finished download, hides the progress bar and percent text when the message is an image.
 * It then redraws the whole adapter whatever the message type.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

class ImageDownloadSuccessTask implements Runnable
{
    final ImageDownloadCallBack parent;

    ImageDownloadSuccessTask(ImageDownloadCallBack imagedownloadcallback)
    {
        parent = imagedownloadcallback;
    }

    @Override
    public void run()
    {
        if(parent.message.getType() == EMMessage.Type.IMAGE)
        {
            parent.holder.progressBar.setVisibility(View.GONE);
            parent.holder.percentText.setVisibility(View.GONE);
        }
        parent.adapter.notifyDataSetChanged();
    }
}
