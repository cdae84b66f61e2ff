/*
 * Turns the codes posted by BindingBabyBindResponse into navigation after a successful bind; any
 * other code is ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class BindingBabyHandler extends Handler {
    final BindingBabyForCode activity;

    BindingBabyHandler(BindingBabyForCode activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1 opens Main, clearing the activities above it if Main is already in the task,
            // then closes this screen.
            case 1:
                Intent intent = new Intent(activity, Main.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            // Code 2 sets RESULT_OK with the FROMBINDINGBABY flag for the screen that started this
            // one, then closes.
            case 2:
                Intent intentResult = new Intent(activity, PersonBaby.class);
                intentResult.putExtra("FROMBINDINGBABY", "true");
                activity.setResult(Activity.RESULT_OK, intentResult);
                activity.finish();
                break;
        }
    }
}
