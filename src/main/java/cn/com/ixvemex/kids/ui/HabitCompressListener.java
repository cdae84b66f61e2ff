/*
 * Hands a finished compression back to PublishHabit. The ImageFileInfo is wrapped in a code-1
 * Message and posted to the activity's messageHandler; HabitImageHandler treats code 1 as an image
 * to check and upload.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import net.bravatra.library.compress.ImageCompressor;
import net.bravatra.library.entity.ImageFileInfo;

class HabitCompressListener implements ImageCompressor.OnCompressListener {
    final PublishHabit activity;

    HabitCompressListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void compreassComplete(ImageFileInfo imginfo) {
        Message message = new Message();
        message.what = 1;
        message.obj = imginfo;
        activity.messageHandler.sendMessage(message);
    }
}
