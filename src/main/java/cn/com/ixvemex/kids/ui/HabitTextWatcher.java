/*
 * TextWatcher on PublishHabit's input that refreshes the remaining-characters label on every edit;
 * the before and after hooks are empty.
 */
package cn.com.ixvemex.kids.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.ixvemex.kids.common.MyContains;

class HabitTextWatcher implements TextWatcher {
    final PublishHabit activity;

    HabitTextWatcher(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the characters left out of contentMaxLength, as PublishActivity does.
        activity.textCountText.setText((MyContains.contentMaxLength - s.toString().length()) + "/" + MyContains.contentMaxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
