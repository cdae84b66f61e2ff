/*
 * Hands a finished compression back to PublishBlackboard by posting the ImageFileInfo as a code-1
 * Message to imageHandler. PublishBlackboardImageHandler treats code 1 as an image to check and
 * upload.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import net.bravatra.library.compress.ImageCompressor;
import net.bravatra.library.entity.ImageFileInfo;

class PublishBlackboardCompressListener implements ImageCompressor.OnCompressListener {
    final PublishBlackboard activity;

    PublishBlackboardCompressListener(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void compreassComplete(ImageFileInfo imginfo) {
        Message message = new Message();
        message.what = 1;
        message.obj = imginfo;
        activity.imageHandler.sendMessage(message);
    }
}
