package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.PopupUtils;

/**
 * Closes the given dialog, then shows HomeLook's popup at home_look_rl, like ConfirmClickListener
 * but without storing the hint-shown flag.
 */
class DismissAndShowClickListener implements View.OnClickListener {
    final HomeLook homeLook;
    final Dialog dialog;

    DismissAndShowClickListener(HomeLook homeLook, Dialog dialog) {
        this.homeLook = homeLook;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PopupUtils.showAtView(homeLook.getActivity(), homeLook.rootView.findViewById(R.id.home_look_rl), homeLook);

    }
}
