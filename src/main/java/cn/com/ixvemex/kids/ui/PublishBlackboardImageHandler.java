/*
 * Handles messages on PublishBlackboard's handler thread. Code 1 carries the compressed image
 * posted by PublishBlackboardCompressListener, and other codes are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.utils.ToastUtils;

class PublishBlackboardImageHandler extends Handler {
    final PublishBlackboard activity;

    PublishBlackboardImageHandler(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                ImageFileInfo compreImageInfo = (ImageFileInfo) msg.obj;
                // The compressed file is checked on disk before upload. If it exists, getPhotosUrl
                // starts the upload; if not, a toast asks the user to upload again and nothing is
                // sent.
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
