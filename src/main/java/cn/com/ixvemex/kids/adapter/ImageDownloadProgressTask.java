/*
 * On the UI thread, sets the holder's percent text to the download progress, so 42 becomes "42%".
 */
package cn.com.ixvemex.kids.adapter;

class ImageDownloadProgressTask implements Runnable
{
    final ImageDownloadCallBack parent;
    final int percent;

    ImageDownloadProgressTask(ImageDownloadCallBack imagedownloadcallback, int i)
    {
        parent = imagedownloadcallback;
        percent = i;
    }

    @Override
    public void run()
    {
        parent.holder.percentText.setText((new StringBuilder()).append(percent).append("%").toString());
    }
}
