/*
 * Receives compressed-image results on the handler's thread, passing each image whose file still
 * exists to the account screen and showing an upload-failed toast when the file is gone.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Handler;
import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.utils.ToastUtils;

class AccountHandler extends Handler {
    private final MyAccount account;

    AccountHandler(MyAccount account) {
        this.account = account;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 is handled, the code AccountImageCompressListener posts after compression;
        // any other value is ignored.
        switch (msg.what) {
            case 1:
                ImageFileInfo obj1 = (ImageFileInfo) msg.obj;
                if (obj1.getImageFile().exists()) {
                    account.onImageChosen(obj1);
                } else {
                    ToastUtils.showToast("上传失败，请重新上传");
                }
                break;
            default:
                break;
        }
    }
}
