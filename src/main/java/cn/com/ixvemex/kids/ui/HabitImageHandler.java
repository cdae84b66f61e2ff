/*
 * Handles messages on PublishHabit's handler thread. Code 1 carries the compressed image posted by
 * HabitCompressListener, and other codes are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.utils.ToastUtils;

class HabitImageHandler extends Handler {
    final PublishHabit activity;

    HabitImageHandler(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                ImageFileInfo compreImageInfo = (ImageFileInfo) msg.obj;
                // The compressed file is checked on disk first. If it exists, getPhotosUrl starts
                // the upload; if not, a toast asks the user to upload again and nothing is sent.
                if (compreImageInfo.getImageFile().exists()) {
                    activity.getPhotosUrl(compreImageInfo);
                    return;
                } else {
                    ToastUtils.showToast("上传失败，请重新上传");
                    return;
                }
            default:
                return;
        }
    }
}
