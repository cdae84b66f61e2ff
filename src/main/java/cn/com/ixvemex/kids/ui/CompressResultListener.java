/*
 * Passes the result of an image compression to BabyInfo by posting a message that carries the
 * ImageFileInfo to the owner's handler, which processes it on that handler's thread.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.image.ImageCompressor;

class CompressResultListener implements ImageCompressor.CompressListener {
    final BabyInfo owner;

    CompressResultListener(BabyInfo babyinfo)
    {
        owner = babyinfo;
    }

    @Override
    public void compreassComplete(ImageFileInfo imageinfo)
    {
        // hand the compressed image over to BabyInfo's handler
        Message message = new Message();
        // BabyInfo's handler tells this message apart by the value 4.
        message.what = 4;
        message.obj = imageinfo;
        owner.handler.sendMessage(message);
    }
}
