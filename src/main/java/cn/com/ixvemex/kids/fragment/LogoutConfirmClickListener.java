/*
 * Confirms logout: it closes the dialog if one is given, clears the stored user info, and then
 * calls personal.uploadInBackground, so the stored info is already gone when that call starts.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.ixvemex.kids.common.UserInfoStore;

class LogoutConfirmClickListener implements View.OnClickListener {
    private final HomePersonal personal;
    private final Dialog dialog;

    LogoutConfirmClickListener(HomePersonal personal, Dialog dialog) {
        this.personal = personal;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        UserInfoStore.getInstance().clearUserInfo();
        personal.uploadInBackground();
    }
}
