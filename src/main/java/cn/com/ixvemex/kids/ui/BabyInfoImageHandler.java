/*
 * Runs on the handler's thread to act on messages for a BabyInfo screen. Code 2 loads the image at
 * the activity's pendingPath into the static iv_person_family_ic view through the ImageLoader
 * singleton. Code 4 passes the message's ImageFileInfo to uploadAvatar, and any other code is
 * ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ImageFileInfo;

class BabyInfoImageHandler extends Handler {
    final BabyInfo activity;

    BabyInfoImageHandler(BabyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                ImageLoader.getInstance().displayImage(activity.pendingPath, BabyInfo.iv_person_family_ic);
                return;
            case 4:
                activity.uploadAvatar((ImageFileInfo) msg.obj);
                return;
            default:
                return;
        }
    }
}
