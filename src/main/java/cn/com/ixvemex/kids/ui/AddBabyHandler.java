/*
 * Handler for the add-baby screen. Message 1 starts Main and closes this screen, and any other
 * message code is ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AddBabyHandler extends Handler {
    final AddBaby baby;

    AddBabyHandler(AddBaby baby) {
        this.baby = baby;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Intent intent = new Intent(baby, Main.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // pressing Back in Main cannot return to the add-baby screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The addMyBaby extra is added only when this screen was opened from Main.
                if (baby.fromMain) {
                    intent.putExtra("addMyBaby", true);
                }
                baby.startActivity(intent);
                baby.finish();
                break;
        }
    }
}
