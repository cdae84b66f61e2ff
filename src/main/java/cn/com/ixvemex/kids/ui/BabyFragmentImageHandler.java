/*
 * Runs the avatar steps posted to the fragment's handler. Message 4, from
 * BabyFragmentImageCompressListener, passes the compressed ImageFileInfo to uploadAvatar. Message
 * 2 loads fragment.pendingNote into the family icon, and other codes are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ImageFileInfo;

/**
 * 宝宝头像相关消息处理
 */
class BabyFragmentImageHandler extends Handler {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentImageHandler(PersonEdit.BabyFragment babyFragment) {
        this.fragment = babyFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                // pendingNote is the url+img address that BabyFragmentPhotoUrlCallback stores.
                ImageLoader.getInstance().displayImage(fragment.pendingNote, PersonEdit.BabyFragment.iv_person_family_ic);
                break;
            case 4://图片压缩完成
                ImageFileInfo info = (ImageFileInfo) msg.obj;
                fragment.uploadAvatar(info);
                break;
            default:
                break;
        }
    }
}
