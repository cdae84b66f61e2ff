/*
 * Links the image compressor to the fragment's handler. When compression ends it posts message 4
 * with the ImageFileInfo, and BabyFragmentImageHandler then passes that info to uploadAvatar on
 * the handler's thread.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.image.ImageCompressor;

/**
 * 图片压缩完成后通知上传
 */
class BabyFragmentImageCompressListener implements ImageCompressor.OnCompressListener {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentImageCompressListener(PersonEdit.BabyFragment babyFragment) {
        this.fragment = babyFragment;
    }

    @Override
    public void compreassComplete(ImageFileInfo imageFileInfo) {
        Message uploadImageMsg = new Message();
        uploadImageMsg.what = 4;
        uploadImageMsg.obj = imageFileInfo;
        fragment.handler
                .sendMessage(uploadImageMsg);
    }
}
