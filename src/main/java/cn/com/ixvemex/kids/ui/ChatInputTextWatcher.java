/*
 * Keeps exactly one of the voice and send buttons visible, depending on whether the chat field
 * holds text. Any text shows the send button and an empty field shows the voice button. Only
 * onTextChanged reacts; the other two callbacks do nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChatInputTextWatcher implements TextWatcher {

    final ChatActivity activity;

    ChatInputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero-length text alike, so clearing the field brings
        // the voice button back.
        if (!TextUtils.isEmpty(s)) {
            activity.voiceButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.voiceButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
