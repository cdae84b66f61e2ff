/*
 * Message handler bound to PersonBaby; every message falls through to the default branch, so no
 * what code triggers any action.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

class PersonBabyHandler extends Handler {
    final PersonBaby baby;

    PersonBabyHandler(PersonBaby personBaby) {
        this.baby = personBaby;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
        }
    }
}
