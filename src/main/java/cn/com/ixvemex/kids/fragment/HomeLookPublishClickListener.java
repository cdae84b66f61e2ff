/*
 * Opens the publish popup on HomeLook when no upload is running. Only a Main.publishState of 1
 * allows it; any other value shows a toast asking the user to wait for the upload.
 */
package cn.com.ixvemex.kids.fragment;

import android.view.View;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.Main;

import net.bravatra.library.utils.PopupUtils;
import net.bravatra.library.utils.ToastUtils;

class HomeLookPublishClickListener implements android.view.View.OnClickListener {

    final HomeLook homelook;

    HomeLookPublishClickListener(HomeLook homelook) {
        super();
        this.homelook = homelook;
    }

    public void onClick(View v) {
        Main main = (Main) homelook.getActivity();
        if (Main.publishState == 1) {
            // The popup anchors to the fragment's home_look_rl view and receives the fragment
            // itself as its third argument.
            PopupUtils.showPopup(homelook.getActivity(), homelook.rootView
                    .findViewById(R.id.home_look_rl), homelook);
        } else {
            ToastUtils.showToast("正在上传，请稍后...");
        }
    }
}
