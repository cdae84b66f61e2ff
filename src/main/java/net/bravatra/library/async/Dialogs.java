/*
 * Declares three callback interfaces, with no behavior of their own, through which dialogs report
 * back: an item or view choice with a condition string and a dismissal; confirm, cancel or
 * selection at a list position; and confirm or cancel of a text value.
 */
package net.bravatra.library.async;

import android.view.View;

/**
 * 对话框回调接口
 */
public class Dialogs {

    public interface CallbackListener {
        void onItemChosen(int position, String chooseItem, String condition);

        void onViewChosen(View view, String text, String condition);

        /**
         * 关闭时回调
         */
        void onDismiss();
    }

    public interface ListDialogListener {
        void onConfirmClick(View v, int position);

        void onCancelClick(View v, int position);

        void onSelected(int position, String selected);
    }

    public interface TextConfirmListener {
        void onConfirmClick(String text);

        void onCancelClick(String old);
    }
}
