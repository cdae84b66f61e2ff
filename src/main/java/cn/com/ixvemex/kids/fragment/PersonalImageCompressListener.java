/*
 * Passes a finished compression to the personal screen's handler as a message with what 4 and the
 * ImageFileInfo as obj, the code PersonalHandler answers by uploading the file.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.image.ImageCompressor;

class PersonalImageCompressListener implements ImageCompressor.CompressListener {
    private final HomePersonal personal;

    PersonalImageCompressListener(HomePersonal personal) {
        this.personal = personal;
    }

    @Override
    public void compreassComplete(ImageFileInfo obj) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = obj;
        personal.handler.sendMessage(msg);
    }
}
