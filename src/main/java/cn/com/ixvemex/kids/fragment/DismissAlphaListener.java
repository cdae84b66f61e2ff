package cn.com.ixvemex.kids.fragment;

import android.widget.PopupWindow;

/**
 * On popup dismissal, sets HomeLook's window alpha back to 1, undoing the dimming.
 */
class DismissAlphaListener implements PopupWindow.OnDismissListener {
    final HomeLook homeLook;

    DismissAlphaListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onDismiss() {
        homeLook.setWindowAlpha(1f);//弹框消失，屏幕透明度恢复
    }
}
