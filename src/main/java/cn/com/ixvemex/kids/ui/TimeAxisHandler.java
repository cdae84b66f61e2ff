/*
 * Message dispatcher for PersonTimeAxis that applies the effects of numbered messages to the
 * activity's fields and views. Messages 1 and 2 come from the avatar loaders, 7 from the blur
 * tasks, and 8 and 9 from RefreshLoadListener. Messages 22 to 25 show or hide linkStateText and
 * reload the timeline, or, on 24, report an upload failure and set publishState back to 1.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

class TimeAxisHandler extends Handler {

    final PersonTimeAxis axis;

    TimeAxisHandler(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @TargetApi(16)
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 整体界面向上滑动，改变标题栏的颜色
            case 0:
                // For a ratio r within 0 to scrollThreshold, alpha is r × 0.005, so 100 gives 0.5;
                // a ratio outside that range leaves the last alpha in place.
                if (axis.scrollRatio >= 0
                        && axis.scrollRatio <= axis.scrollThreshold) {
                    axis.titleAlpha = axis.scrollRatio * 0.005f;
                    axis.titleLayout.setAlpha(axis.titleAlpha);
                    axis.titleLayout.invalidate();
                }
                break;
            // 加载宝宝图片失败时候调用的方法
            case 1:
                axis.hasMore = false;
                axis.startBackgroundLoading();
                break;
            // 加载宝宝图片成功后，调用加载宝宝图片的方法，loadBabyBackground()
            case 2:
                axis.hasMore = false;
                Bitmap bitmap = (Bitmap) msg.obj;
                axis.loadBabyBackground(bitmap);
                break;

            // 获取到背景后，加载背景
            case 7:
                // Both headBitmap and babyBgLayout must be set, and the same bitmap becomes the
                // background of both the header and the list.
                if (axis.headBitmap != null
                        && axis.babyBgLayout != null) {
                    axis.babyBgLayout
                            .setBackground(AndroidUtils.bitmapToDrawable(
                                    axis.headBitmap, axis));
                    axis.axisListView
                            .setBackground(AndroidUtils
                                    .bitmapToDrawable(
                                            axis.headBitmap,
                                            axis));
                }
                break;
            // A refresh starts over at page 0 with loadingMore false, so BlackboardListCallback
            // clears the old rows.
            case 8:
                // 刷新时光轴内容
                axis.pageIndex = 0;
                axis.loadingMore = false;
                axis.getBlackboardList();
                break;
            // Load-more advances the page before the request; BlackboardListCallback steps it back
            // if that request fails.
            case 9:
                // 获取更多时光轴内容
                axis.pageIndex++;
                axis.loadingMore = true;
                axis.getBlackboardList();
                break;
            case 22:
                axis.linkStateText.setVisibility(View.VISIBLE);
                break;
            case 23:
                axis.linkStateText.setVisibility(View.GONE);
                // 刷新时光轴内容
                axis.pageIndex = 0;
                axis.loadingMore = false;
                axis.getBlackboardList();
                break;
            // Resetting publishState to 1 lets PublishClickListener open PublishBlackboard again.
            case 24:
                axis.linkStateText.setVisibility(View.GONE);
                ToastUtils.showToast("上传失败！");
                axis.mainActivity.publishState = 1;
                break;
            case 25:
                // 刷新时光轴内容
                axis.pageIndex = 0;
                axis.loadingMore = false;
                axis.getBlackboardList();
                break;
            default:
                break;
        }
    }
}
