/*
 * Handles the confirm button of a hint dialog: it closes the dialog, stores "1" as the hint-shown
 * flag in UserInfoStore, then opens HomeLook's popup anchored on its home_look_rl view.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.utils.PopupUtils;

class ConfirmClickListener implements View.OnClickListener {
    final HomeLook homeLook;
    final Dialog dialog;

    ConfirmClickListener(HomeLook homeLook, Dialog dialog) {
        this.homeLook = homeLook;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UserInfoStore.getInstance().setHintShown("1");
        PopupUtils.showAtView(homeLook.getActivity(), homeLook.rootView.findViewById(R.id.home_look_rl), homeLook);
    }
}
