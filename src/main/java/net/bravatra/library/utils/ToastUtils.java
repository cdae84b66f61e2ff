package net.bravatra.library.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.ixvemex.kids.common.BaseApplication;

/**
 * 显示Toast工具类
 */
public class ToastUtils {

    /**
     * 显示自定义的View
     *
     * @param view 自定义的View
     */
    public static void showView(View view) {
        // Uses the view's own context. The toast is always long and centered.
        Toast toast = new Toast(view.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * 显示资源文件中的文本 和 图标
     *
     * @param textResId 字符资源ID
     * @param drawable  图标资源ID
     */
    public static void showIconToast(int textResId, int drawable) {
        // Uses the application instance as context, so this can be called without an Activity.
        showIconToastWithDuration(BaseApplication.getInstance(), textResId, drawable, Toast.LENGTH_SHORT);
    }

    /**
     * 显示资源文件中的文本 和 图标
     *
     * @param context   Context
     * @param textResId 字符资源ID
     * @param drawable  图标资源ID
     */
    public static void showIconToast(Context context, int textResId, int drawable) {
        showIconToastWithDuration(context, textResId, drawable, Toast.LENGTH_SHORT);
    }

    /**
     * 显示资源文件中的文本 和 图标, 可以设置显示时间的时长
     *
     * @param context     Context
     * @param textResId   字符资源ID
     * @param imageResId  图标资源ID
     * @param toastLength 显示的时长，{@link Toast#LENGTH_LONG} 或者 {@link Toast#LENGTH_SHORT}
     */
    public static void showIconToastWithDuration(Context context, int textResId, int imageResId, int toastLength) {
        Toast toast = Toast.makeText(context, textResId, toastLength);

        // Assumes the default toast view is a ViewGroup; a null or other view throws here. Index 0
        // puts the icon before the text.
        ViewGroup toastView = (ViewGroup) toast.getView();
        final ImageView imageCodeProject = new ImageView(context);
        imageCodeProject.setImageResource(imageResId);
        toastView.addView(imageCodeProject, 0);
        // Overrides the default position so the toast shows centered.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示文本和Image图片
     *
     * @param text       toast中显示的文本
     * @param iconResId 图标资源ID
     */
    public static void showTextIconToast(String text, int iconResId) {
        // Same as the resource version, but takes literal text and uses the application instance
        // as context.
        showTextIconToastWithDuration(BaseApplication.getInstance(), text, iconResId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示文本和Image图片
     *
     * @param context   Context
     * @param text      toast中显示的文本
     * @param imageResId 图标资源ID
     */
    public static void showTextIconToast(Context context, String text, int imageResId) {
        showTextIconToastWithDuration(context, text, imageResId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示文本和Image图片, 可以设置显示时间的时长
     *
     * @param context     Context
     * @param text        toast中显示的文本
     * @param imageResId   图标资源ID
     * @param toastLength 显示的时长，{@link Toast#LENGTH_LONG} 或者 {@link Toast#LENGTH_SHORT}
     */
    public static void showTextIconToastWithDuration(Context context, String text, int imageResId, int toastLength) {
        Toast toast = Toast.makeText(context, text, toastLength);

        ViewGroup toastView = (ViewGroup) toast.getView();
        final ImageView imageCodeProject = new ImageView(context);
        imageCodeProject.setImageResource(imageResId);
        toastView.addView(imageCodeProject, 0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示资源文件头的文本
     *
     * @param context  Context
     * @param textResId 字符资源ID
     * @param duration 显示的时长，{@link Toast#LENGTH_LONG} 或者 {@link Toast#LENGTH_SHORT}
     */
    public static void showTextToast(Context context, int textResId, int duration) {
        // duration is passed straight through. Toast expects LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context, textResId, duration).show();
    }

    /**
     * 显示资源文件头的文本
     *
     * @param textResId 字符资源ID
     */
    public static void showToast(int textResId) {
        showToast(BaseApplication.getInstance(), textResId);
    }

    /**
     * 显示资源文件头的文本
     *
     * @param context  Context
     * @param textResId 字符资源ID
     */
    public static void showToast(Context context, int textResId) {
        showTextToast(context, textResId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示文本
     *
     * @param context  Context
     * @param text     显示的文本内容
     * @param duration 显示的时长，{@link Toast#LENGTH_LONG} 或者 {@link Toast#LENGTH_SHORT}
     */
    public static void showTextToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Uses the application instance as context and the short duration.
     */
    public static void showToast(String text) {
        showToast(BaseApplication.getInstance(), text);
    }

    /**
     * 显示文本
     *
     * @param context Context
     * @param text    显示的文本内容
     */
    public static void showToast(Context context, String text) {
        showTextToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 顶部显示
     *
     * @param context
     * @param text
     */
    public static void showTopToast(Context context, String text) {
        // Short toast, centered horizontally near the top. The 150 offset is in pixels, not dp.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        //设置toast显示的位置
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 150);
        toast.show();
    }
}
