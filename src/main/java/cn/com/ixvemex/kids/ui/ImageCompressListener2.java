/*
 * Forwards a finished image compression to PublishActivity.imageHandler as a message with what 1
 * and the ImageFileInfo as obj.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.image.ImageCompressor;

class ImageCompressListener2 implements ImageCompressor.OnCompressListener {
    final PublishActivity activity;

    ImageCompressListener2(PublishActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void compreassComplete(ImageFileInfo imageFileInfo) {
        Message message = new Message();
        message.what = 1;
        message.obj = imageFileInfo;
        this.activity.imageHandler.sendMessage(message);
    }
}
