/*
 * Captures the current screen into axis.shareBitmap before calling shareAxis with the share link
 * for axis.blackboardId, so the share carries a fresh screenshot. The share popup is then closed
 * if it is showing.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.utils.ScreenShotUtils;

/**
 * 点击生成图片分享
 */
class ShareClickListener implements View.OnClickListener {
    final PersonTimeAxis axis;

    ShareClickListener(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onClick(View v) {
        // 分享页面的图片生成
        axis.shareBitmap = ScreenShotUtils.capture(axis);
        axis.shareAxis("http://cms.share.example/index.php?s=/share/shaft/bid/" + axis.blackboardId, "时光轴");
        if (axis.sharePopup != null && axis.sharePopup.isShowing()) {
            axis.sharePopup.dismiss();
        }
    }
}
