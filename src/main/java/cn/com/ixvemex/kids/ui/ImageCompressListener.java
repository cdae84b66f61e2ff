/*
 * Forwards a finished compression to MyFragment's handler as message 4 with the ImageFileInfo
 * attached. AvatarHandler then uploads it on the handler's thread, not the compressor's.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import cn.com.ixvemex.kids.ui.PersonEdit.MyFragment;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.image.ImageCompressor;

class ImageCompressListener implements ImageCompressor.CompressListener {

    ImageCompressListener(MyFragment fragment) {
        this.fragment = fragment;
    }
    final MyFragment fragment;

    @Override
    public void compreassComplete(ImageFileInfo obj) {
        Message message = new Message();
        message.what = 4;
        message.obj = obj;
        fragment.handler.sendMessage(message);
    }
}
