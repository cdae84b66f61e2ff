/*
 * Builds a full-screen text input popup from a layout, wires its cancel and confirm buttons to
 * listener objects that hold the EditText, and shows it centred in the anchor's window.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.firstedu.kids.R;

import net.bravatra.library.async.Dialogs;

/**
 * 对话框工具类
 */
public class DialogUtils {

    /**
     * 显示输入文字的对话框; 确定和取消都把输入的文字回调给listener, 由listener关闭
     * @param anchor 锚点
     * @return popupWindow
     */
    public static PopupWindow createTextInputDialog(Activity activity, View anchor, String title, Dialogs.TextConfirmListener listener) {
        View content = View.inflate(activity, R.layout.popup_text_input, null);
        ((TextView) content.findViewById(R.id.title)).setText(title);
        EditText input = (EditText) content.findViewById(R.id.input);
        // Both listeners hold the EditText itself, so they read the text as it is when tapped, not
        // when the popup opens.
        content.findViewById(R.id.cancel).setOnClickListener(new EditTextCancelListener(listener, input));
        content.findViewById(R.id.confirm).setOnClickListener(new EditTextConfirmListener(listener, input));
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the input field gets the keyboard.
        popupWindow.setFocusable(true);
        // A fully transparent drawable still gives the window a background, while the layout shows
        // through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The anchor only supplies the window; the popup is placed at the screen centre, not
        // beside the anchor.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
