/*
 * Starts an upload once compression is done. For what 1 it checks that the compressed file exists
 * and, if so, calls getPhotosUrl; otherwise it toasts an upload failure. Other message codes are
 * ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.utils.ToastUtils;

class PhotoUploadHandler extends Handler {
    final PublishActivity activity;

    PhotoUploadHandler(PublishActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {//图片压缩完成后上传
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                ImageFileInfo info = (ImageFileInfo) msg.obj;
                if (info.getImageFile().exists()) {
                    activity.getPhotosUrl(info);
                } else {
                    ToastUtils.showToast("上传失败，请重新上传");
                }
            }
            break;
            default:
                break;
        }
    }
}
