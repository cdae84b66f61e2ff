/*
 * Finishes PersonBaby with result code -1 and an empty intent, so the caller receives a result
 * with no extras.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

class BabyFinishClickListener implements View.OnClickListener {
    final PersonBaby activity;

    BabyFinishClickListener(PersonBaby activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
