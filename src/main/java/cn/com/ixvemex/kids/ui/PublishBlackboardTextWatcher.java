package cn.com.ixvemex.kids.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.ixvemex.kids.common.MyContains;

class PublishBlackboardTextWatcher implements TextWatcher {
    final PublishBlackboard activity;

    PublishBlackboardTextWatcher(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.textCountView.setText((MyContains.contentMaxLength - s.toString().length()) + "/" + MyContains.contentMaxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setTag clears textChangeEnabled before it puts the tag text in, so that text is kept
        // as the tag prefix that dispatchKeyEvent guards and publish sends as the tag.
        if (!activity.textChangeEnabled) {
            activity.previousText = s.toString();
            activity.textChangeEnabled = true;
        }
    }
}
