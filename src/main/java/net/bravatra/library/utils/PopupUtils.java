/*
 * Builds two bottom popups from layouts: a three-choice picker that reports a type number through
 * PopupTypeCallback, and a wheel list whose cancel and confirm buttons report the selection to a
 * ListDialogListener. Both popups go through showAtBottom for focus, animation, background and
 * placement, and then get an outside-touch listener on their content view. The other public
 * methods are aliases; show and showSelectPopup are overloaded, and the argument types decide the
 * overload: a callback, or an item array with a list listener.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.firstedu.kids.R;

import java.util.Arrays;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.view.WheelView;

/**
 * 弹出框工具类: 发布类型选择 (小视频 / 拍照 / 相册) 和列表选择
 */
public class PopupUtils {

    /**
     * 发布类型回调: 1 小视频, 2 拍照, 3 相册
     */
    public interface PopupTypeCallback {
        void onSelectType(int type);
    }

    /**
     * 显示发布类型选择PopupWindow
     * @param anchor 锚点
     * @return popupWindow
     */
    public static PopupWindow showSelectTypePopup(Activity activity, View anchor, PopupTypeCallback callback) {
        View picker = View.inflate(activity, R.layout.popup_select_type, null);
        // The window is created before the buttons are wired because each listener is given it.
        PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picker.findViewById(R.id.up_video).setOnClickListener(new PopupTypeOneListener(popupWindow, callback));
        picker.findViewById(R.id.up_image).setOnClickListener(new PopupTypeTwoListener(popupWindow, callback));
        picker.findViewById(R.id.up_xiangce).setOnClickListener(new PopupTypeThreeListener(popupWindow, callback));
        picker.findViewById(R.id.upload_cancle).setOnClickListener(new PopupDismissListener(popupWindow));
        showAtBottom(popupWindow, anchor);
        picker.setOnTouchListener(new PopupOutsideTouchListener(picker, popupWindow));
        return popupWindow;
    }

    public static PopupWindow showAtView(Activity activity, View anchor, PopupTypeCallback callback) {
        // Alias; all four type-popup aliases behave the same.
        return showSelectTypePopup(activity, anchor, callback);
    }

    public static PopupWindow showPopup(Activity activity, View anchor, PopupTypeCallback callback) {
        return showSelectTypePopup(activity, anchor, callback);
    }

    public static PopupWindow show(Activity activity, View anchor, PopupTypeCallback callback) {
        return showSelectTypePopup(activity, anchor, callback);
    }

    public static PopupWindow showSelectPopup(Activity activity, View anchor, PopupTypeCallback callback) {
        return showSelectTypePopup(activity, anchor, callback);
    }

    /**
     * 显示列表选择PopupWindow: 滚轮选择, 取消和确定都回调给listener, 由listener关闭
     * @param items 选项
     * @return popupWindow
     */
    public static PopupWindow showListPopup(Activity activity, View anchor, String[] items, Dialogs.ListDialogListener listener) {
        View picker = View.inflate(activity, R.layout.popup_list_select, null);
        WheelView wheelView = (WheelView) picker.findViewById(R.id.wheel_view);
        // items must be non-null; Arrays.asList wraps the array rather than copying it.
        wheelView.setItems(Arrays.asList(items));
        // Wheel scroll events go through WheelSelectionListener, which wraps the same listener;
        // the buttons get the wheel itself so they can read its index when tapped.
        wheelView.setOnWheelViewListener(new WheelSelectionListener(listener));
        PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picker.findViewById(R.id.cancel).setOnClickListener(new WheelCancelListener(listener, wheelView));
        picker.findViewById(R.id.confirm).setOnClickListener(new WheelConfirmListener(listener, wheelView));
        showAtBottom(popupWindow, anchor);
        picker.setOnTouchListener(new SelectOutsideTouchListener(picker, popupWindow));
        return popupWindow;
    }

    public static PopupWindow showSelectPopup(Activity activity, View anchor, String[] items, Dialogs.ListDialogListener listener) {
        return showListPopup(activity, anchor, items, listener);
    }

    public static PopupWindow show(Activity activity, View anchor, String[] items, Dialogs.ListDialogListener listener) {
        return showListPopup(activity, anchor, items, listener);
    }

    public static PopupWindow showPopList(Activity activity, View anchor, String[] items, Dialogs.ListDialogListener listener) {
        return showListPopup(activity, anchor, items, listener);
    }

    private static void showAtBottom(PopupWindow popupWindow, View anchor) {
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setFocusable(true);
        // The animation style takes effect on the next show, so it is set before showAtLocation.
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Semi-transparent black: alpha 0xB0 is 176 of 255, about 69% opaque.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The popup sits at the bottom edge, centred horizontally; the anchor only supplies the
        // window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
