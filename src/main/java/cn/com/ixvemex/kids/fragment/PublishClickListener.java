package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.Main;
import cn.com.ixvemex.kids.ui.MediaRecorderActivity;

/**
 * Closes the upload popup if present and opens the media recorder for result 5008, but only while
 * Main's static publishState equals 1. Any other value shows an upload-in-progress toast and
 * starts nothing.
 */
class PublishClickListener implements View.OnClickListener {
    final HomeLook homeLook;

    PublishClickListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onClick(View v) {
        if (homeLook.uploadPopup != null) {
            homeLook.uploadPopup.dismiss();
        }
        Main main = (Main) homeLook.getActivity();
        if (Main.publishState == 1) {
            Intent intent = new Intent();
            intent.setClass(homeLook.getActivity(), MediaRecorderActivity.class);
            homeLook.startActivityForResult(intent, 5008);
        } else {
            net.bravatra.library.utils.ToastUtils.showToast("正在上传，请稍后...");
        }
    }
}
