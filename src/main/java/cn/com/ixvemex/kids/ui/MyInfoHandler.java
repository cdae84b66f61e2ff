/*
 * Message handler for Mine_MyInfo: message 2 loads the image at pendingNickname into
 * headImageView, and message 4 uploads the ImageFileInfo carried in obj.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ImageFileInfo;

class MyInfoHandler extends Handler {

    final Mine_MyInfo info;

    MyInfoHandler(Mine_MyInfo info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other what values are ignored.
        switch (msg.what) {
            case 2:
                ImageLoader.getInstance().displayImage(info.pendingNickname, info.headImageView);
                break;
            case 4:
                info.uploadImageFile((ImageFileInfo) msg.obj);
                break;
        }
    }

}
