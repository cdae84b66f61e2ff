/*
 * Turns a finished image compression into a message with what 1 and the ImageFileInfo as obj, then
 * sends it to the account's handler to be dealt with on that handler's thread.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Message;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.image.ImageCompressor;

class AccountImageCompressListener implements ImageCompressor.CompressListener {
    private final MyAccount account;

    AccountImageCompressListener(MyAccount account) {
        this.account = account;
    }

    @Override
    public void compreassComplete(ImageFileInfo obj) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = obj;
        account.handler.sendMessage(msg);
    }
}
