/*
 * Click handler that reads the EditText's current text at click time and passes it as a String to
 * the confirm listener. It does nothing if no listener was given.
 */
package net.bravatra.library.utils;

import android.view.View;
import android.widget.EditText;

import net.bravatra.library.async.Dialogs;

final class EditTextConfirmListener implements View.OnClickListener {

    private final EditText editText;
    private final Dialogs.TextConfirmListener listener;

    EditTextConfirmListener(Dialogs.TextConfirmListener listener, EditText editText) {
        this.listener = listener;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onConfirmClick(editText.getText().toString());
        }

    }
}
