/*
 * Takes the compressed image file and posts it to Mine_MyInfo's handler as message 4 with the file
 * in obj, which MyInfoHandler turns into an upload.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.image.ImageCompressor;

class MyInfoCompressListener implements ImageCompressor.CompressListener {

    final Mine_MyInfo info;

    MyInfoCompressListener(Mine_MyInfo info) {
        this.info = info;
    }

    @Override
    public void compreassComplete(ImageFileInfo file) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = file;
        info.handler.sendMessage(msg);
    }

}
