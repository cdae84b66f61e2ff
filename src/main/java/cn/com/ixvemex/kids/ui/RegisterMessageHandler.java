/*
 * Moves the user on from Register when a flow completes. Message 1 opens AddBaby and message 2
 * opens Main, and in both cases Register finishes. Other codes do nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RegisterMessageHandler extends Handler {

    final Register register;

    RegisterMessageHandler(Register register) {
        this.register = register;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Intent intent = new Intent(register, AddBaby.class);
                // CLEAR_TOP removes any activities above an existing AddBaby, and isBackLogin true
                // is passed to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isBackLogin", true);
                register.startActivity(intent);
                register.finish();
                break;
            case 2:
                Intent intent2 = new Intent(register, Main.class);
                // NEW_TASK with CLEAR_TASK starts Main in a fresh task, so the earlier screens
                // leave the back stack.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                register.startActivity(intent2);
                register.finish();
                break;
        }

    }

}
