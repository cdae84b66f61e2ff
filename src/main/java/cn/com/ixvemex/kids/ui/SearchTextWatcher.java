/*
 * Filters the tag cloud each time the search text changes. The text is read from the activity's
 * searchEdit rather than from s, and the before and after hooks do nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final TagCloudActivity activity;

    SearchTextWatcher(TagCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit filters the tag list by the current search text.
        activity.filterTags(activity.searchEdit.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
