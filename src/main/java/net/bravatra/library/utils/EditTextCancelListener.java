package net.bravatra.library.utils;

import android.view.View;
import android.widget.EditText;

import net.bravatra.library.async.Dialogs;

/**
 * Cancel button of the text input; the listener gets the text as it stands.
 */
final class EditTextCancelListener implements View.OnClickListener {
    private final EditText editText;
    private final Dialogs.TextConfirmListener listener;

    EditTextCancelListener(Dialogs.TextConfirmListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onCancelClick(editText.getText().toString());
        }
    }
}
