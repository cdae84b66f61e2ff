/*
 * Writes the upload percent into the holder's percent text with a trailing "%", so 75 shows "75%".
 * It must run on the UI thread, which ImageUploadCallBack arranges.
 */
package cn.com.ixvemex.kids.adapter;

class ImageUploadProgressTask implements Runnable
{
    final ImageUploadCallBack parent;
    final int percent;

    ImageUploadProgressTask(ImageUploadCallBack imageuploadcallback, int i)
    {
        parent = imageuploadcallback;
        percent = i;
    }

    @Override
    public void run()
    {
        parent.holder.percentText.setText((new StringBuilder()).append(percent).append("%").toString());
    }
}
