/*
 * Opens PublishBlackboard for a result under request code 2, but only when the axis has a main
 * activity and Main.publishState is 1. Otherwise it shows an upload-in-progress toast.
 * TimeAxisHandler sets publishState back to 1 on message 24.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

import net.bravatra.library.utils.ToastUtils;

class PublishClickListener implements View.OnClickListener {
    final PersonTimeAxis axis;

    PublishClickListener(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onClick(View v) {
        if (axis.mainActivity != null) {
            if (Main.publishState == 1) {
                Intent mIntent = new Intent();
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.setClass(axis, PublishBlackboard.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                axis.startActivityForResult(mIntent, 2);
            } else {
                ToastUtils.showToast("正在上传，请稍后...");
            }
        } else {
            ToastUtils.showToast("正在上传，请稍后...");
        }
    }
}
